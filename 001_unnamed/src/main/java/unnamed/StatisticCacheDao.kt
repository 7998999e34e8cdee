package unnamed

/** Room DAO of the statisticCache table: buffers of statistic events kept until they are sent. */
abstract class StatisticCacheDao {
    abstract fun insertStatistic(statisticCache: StatisticCacheEntity)

    abstract fun deleteStatistic(statisticCache: StatisticCacheEntity): Int

    /** All cached buffers, oldest first. */
    abstract fun getAllStatistics(): ArrayList<StatisticCacheEntity>
}
