/*
 * Empty abstract layer placing looper metadata under Meta.LooperMetaRoot.
 */
package com.tencent.bugly.proguard

abstract class LooperMetaBase : com.tencent.bugly.proguard.Meta.LooperMetaRoot() {
}
