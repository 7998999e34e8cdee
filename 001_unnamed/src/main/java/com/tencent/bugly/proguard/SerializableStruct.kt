package com.tencent.bugly.proguard

import java.io.Serializable

/**
 * 可序列化的 Struct
 */
open class SerializableStruct : LooperMeta.LooperMetaRoot(), Serializable
