/*
 * Integer IDs of XML resources for network security and file-sharing paths.
 */
package com.lorviro.app;

public final class R$xml {

    private R$xml() {
    }

    public static int network_security_config = 2132148229;

    public static int provider_paths = 2132148230;

    public static int share_file_paths = 2132148231;
}
