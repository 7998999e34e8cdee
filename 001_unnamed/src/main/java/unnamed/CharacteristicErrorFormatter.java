package unnamed;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.Locale;

/**
 * Builds the message for a Bluetooth GATT characteristic that lacks a needed property. It shows
 * the formatted UUID, then the characteristic's property bitmask and the requested one, each as
 * described text from the held ClientImpl followed by the raw number.
 */
public final class CharacteristicErrorFormatter {
    public final ClientImpl propertyFormatter;

    public CharacteristicErrorFormatter(ClientImpl clientImpl) {
        this.propertyFormatter = clientImpl;
    }

    public final String describeMissingProperty(BluetoothGattCharacteristic characteristic, int property) {
        Locale locale = Locale.getDefault();
        int properties = characteristic.getProperties();
        ClientImpl formatter = this.propertyFormatter;
        // The format uses the default locale, so the %d numbers are written with the device
        // locale's digits.
        return String.format(locale, "Characteristic %s supports properties: %s (%d) does not have any property matching %s (%d)", UuidUtils.format(characteristic.getUuid()), formatter.describeProperties(properties), Integer.valueOf(characteristic.getProperties()), formatter.describeProperties(property), Integer.valueOf(property));
    }
}
