/*
 * Serves a local file to the ijk player by random access. The file is opened read-only once and
 * its length recorded then; each read seeks to the asked position, and close drops the handle.
 */
package com.lorviro.player.widget.media;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

/** The bytes of a local file, read at the positions the player asks for. */
public class FileMediaDataSource implements IMediaDataSource {
    private RandomAccessFile mFile;
    private final long mSize;

    public FileMediaDataSource(File file) throws IOException {
        mFile = new RandomAccessFile(file, "r");
        mSize = mFile.length();
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        // At or past the recorded length, -1 signals end of data without any seek.
        if (position >= mSize) return -1;
        mFile.seek(position);
        return mFile.read(buffer, offset, size);
    }

    @Override
    public long getSize() {
        return mSize;
    }

    @Override
    public void close() throws IOException {
        if (mFile != null) mFile.close();
        mFile = null;
    }
}
