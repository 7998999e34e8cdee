package unnamed

// 消息参数异常
class MessageArgumentException(msg: String) : IllegalArgumentException(msg)
