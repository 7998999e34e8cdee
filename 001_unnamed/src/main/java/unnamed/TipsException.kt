/*
 * An Exception whose only content is the tips text, used as its message.
 */
package unnamed

class TipsException constructor(
    tips: String
)
    : Exception(tips)
