/*
 * Sets the recorder's rotation, then reads the source, encodes, processes and writes the result in
 * that order. If checkRotation is set, it updates the rotation afterwards.
 */
package unnamed;

import java.io.IOException;

public final class WriteTask implements Runnable {

    public final PhotoRecorder photoRecorder;

    public final int imgRotation;

    public final boolean checkRotation;

    public WriteTask(PhotoRecorder photoRecorder, int imgRotation, boolean checkRotation) {
        this.photoRecorder = photoRecorder;
        this.imgRotation = imgRotation;
        this.checkRotation = checkRotation;
    }

    @Override
    public final void run() {
        this.photoRecorder.begin();
        try {
            photoRecorder.rotation = imgRotation;
            this.photoRecorder.write(
                    this.photoRecorder.process(this.photoRecorder.encode(this.photoRecorder.source.read())));
            if (checkRotation) {
                this.photoRecorder.updateRotation();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
