/*
 * Describes Short values as the I2_SHORT data type.
 */
package unnamed;

public class ShortDataCodec extends Describable<Short> {

    @Override
    public final DataType getDescription() {
        return DataType.DataTypeName.I2_SHORT.toDataType();
    }
}
