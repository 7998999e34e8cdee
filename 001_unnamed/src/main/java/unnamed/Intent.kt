package unnamed

/** Something a screen asks its view model to do (an MVI intent). */
interface Intent

/** An intent sent by the player's views and panels. */
interface Intent2 : Intent
