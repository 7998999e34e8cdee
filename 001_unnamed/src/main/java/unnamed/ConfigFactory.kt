/*
 * Builds the platform database open helper by passing the configuration's context, name, callback
 * and both flags straight to PlatformDbOpenHelper.
 */
package unnamed

object ConfigFactory : DbFactory, DbOpenHelper.Factory {
    override fun createConfig(
        configuration: DbOpenHelper.Configuration
    ): DbOpenHelper {
        return PlatformDbOpenHelper(
            configuration.context,
            configuration.name,
            configuration.callback,
            configuration.useNoBackupDirectory,
            configuration.allowDataLossOnRecovery
        )
    }

}
