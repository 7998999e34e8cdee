/*
 * Declares the set of file extensions that backup treats as supported media.
 */
package com.welririx.trimphotolib.backup.data.repository

interface BackupMediaSupportRepository {
    val supportedExtensions: Set<String>
}
