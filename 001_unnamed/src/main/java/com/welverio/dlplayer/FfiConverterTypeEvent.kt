package com.welverio.dlplayer

import java.nio.ByteBuffer

/**
 * Each Event is encoded as a 4-byte tag from 1 to 10, followed by that variant's fields in
 * declaration order. The tags and field order must match across read, allocationSize and write.
 */
public object FfiConverterTypeEvent : FfiConverterRustBuffer<Event> {
    override fun read(buf: ByteBuffer): Event {
        // Tags start at 1. A tag of 0 or above 10 falls to the else branch and throws.
        return when(buf.getInt()) {
            1 -> Event.Bool(
                FfiConverterBoolean.read(buf),
                )
            2 -> Event.String(
                FfiConverterString.read(buf),
                )
            3 -> Event.Numeric(
                FfiConverterFloat.read(buf),
                )
            // Pointer variants carry two floats, read as x then y. Swapping them would not fail
            // but would silently transpose the coordinates.
            4 -> Event.OnPointerDown(
                FfiConverterFloat.read(buf),
                FfiConverterFloat.read(buf),
                )
            5 -> Event.OnPointerUp(
                FfiConverterFloat.read(buf),
                FfiConverterFloat.read(buf),
                )
            6 -> Event.OnPointerMove(
                FfiConverterFloat.read(buf),
                FfiConverterFloat.read(buf),
                )
            7 -> Event.OnPointerEnter(
                FfiConverterFloat.read(buf),
                FfiConverterFloat.read(buf),
                )
            8 -> Event.OnPointerExit(
                FfiConverterFloat.read(buf),
                FfiConverterFloat.read(buf),
                )
            // OnComplete has no payload, so only the tag is consumed.
            9 -> Event.OnComplete
            // The key string comes before the float. The string's own encoding decides where the
            // float starts.
            10 -> Event.SetNumericContext(
                FfiConverterString.read(buf),
                FfiConverterFloat.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * The result must equal the bytes write emits, or the buffer is sized wrong. With 4-byte
     * floats, for example, OnPointerDown needs 4 + 4 + 4 = 12 bytes and OnComplete needs 4.
     */
    override fun allocationSize(value: Event): ULong = when(value) {
        is Event.Bool -> (
            // Size of the Int value (4 bytes) plus the size needed to write its fields
            4UL + FfiConverterBoolean.allocationSize(value.value)
        )
        is Event.String -> (
            // Size of the Int value (4 bytes) plus the size needed to write its fields
            4UL + FfiConverterString.allocationSize(value.value)
        )
        is Event.Numeric -> (
            // Size of the Int value (4 bytes) plus the size needed to write its fields
            4UL + FfiConverterFloat.allocationSize(value.value)
        )
        is Event.OnPointerDown -> (
            // Size of the Int value (4 bytes) plus the size needed to write its fields
            4UL + FfiConverterFloat.allocationSize(value.x) + FfiConverterFloat.allocationSize(value.y)
        )
        is Event.OnPointerUp -> (
            // Size of the Int value (4 bytes) plus the size needed to write its fields
            4UL + FfiConverterFloat.allocationSize(value.x) + FfiConverterFloat.allocationSize(value.y)
        )
        is Event.OnPointerMove -> (
            // Size of the Int value (4 bytes) plus the size needed to write its fields
            4UL + FfiConverterFloat.allocationSize(value.x) + FfiConverterFloat.allocationSize(value.y)
        )
        is Event.OnPointerEnter -> (
            // Size of the Int value (4 bytes) plus the size needed to write its fields
            4UL + FfiConverterFloat.allocationSize(value.x) + FfiConverterFloat.allocationSize(value.y)
        )
        is Event.OnPointerExit -> (
            // Size of the Int value (4 bytes) plus the size needed to write its fields
            4UL + FfiConverterFloat.allocationSize(value.x) + FfiConverterFloat.allocationSize(value.y)
        )
        is Event.OnComplete -> (
            // Size of the Int value (4 bytes)
            4UL
        )
        is Event.SetNumericContext -> (
            // Size of the Int value (4 bytes) plus the size needed to write its fields
            4UL + FfiConverterString.allocationSize(value.key) + FfiConverterFloat.allocationSize(value.value)
        )
    }

    /**
     * Tags written here must equal those read: 1 Bool, 2 String, 3 Numeric, 4 to 8 pointer events,
     * 9 OnComplete, 10 SetNumericContext.
     */
    override fun write(value: Event, buf: ByteBuffer) {
        when(value) {
            is Event.Bool -> {
                buf.putInt(1)
                FfiConverterBoolean.write(value.value, buf)
                Unit
            }
            is Event.String -> {
                buf.putInt(2)
                FfiConverterString.write(value.value, buf)
                Unit
            }
            is Event.Numeric -> {
                buf.putInt(3)
                FfiConverterFloat.write(value.value, buf)
                Unit
            }
            is Event.OnPointerDown -> {
                buf.putInt(4)
                FfiConverterFloat.write(value.x, buf)
                FfiConverterFloat.write(value.y, buf)
                Unit
            }
            is Event.OnPointerUp -> {
                buf.putInt(5)
                FfiConverterFloat.write(value.x, buf)
                FfiConverterFloat.write(value.y, buf)
                Unit
            }
            is Event.OnPointerMove -> {
                buf.putInt(6)
                FfiConverterFloat.write(value.x, buf)
                FfiConverterFloat.write(value.y, buf)
                Unit
            }
            is Event.OnPointerEnter -> {
                buf.putInt(7)
                FfiConverterFloat.write(value.x, buf)
                FfiConverterFloat.write(value.y, buf)
                Unit
            }
            is Event.OnPointerExit -> {
                buf.putInt(8)
                FfiConverterFloat.write(value.x, buf)
                FfiConverterFloat.write(value.y, buf)
                Unit
            }
            is Event.OnComplete -> {
                buf.putInt(9)
                Unit
            }
            is Event.SetNumericContext -> {
                buf.putInt(10)
                FfiConverterString.write(value.key, buf)
                FfiConverterFloat.write(value.value, buf)
                Unit
            }
        }
    }

}
