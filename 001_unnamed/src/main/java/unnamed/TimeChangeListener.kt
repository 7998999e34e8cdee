package unnamed

/** Hands the time picker's minutes and seconds, as seconds, to the page that shows it. */
class TimeChangeListener(@JvmField val owner: TitleTrailerTimePickFragment)
