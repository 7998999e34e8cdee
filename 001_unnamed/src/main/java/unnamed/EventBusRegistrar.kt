/*
 * Registers and unregisters objects with the default EventBus. Registration finds the subscriber
 * class's @Subscribe methods by reflection, walking up the superclass chain, and caches the list
 * per class. It then subscribes each method while holding the bus's monitor. Reusable search
 * states are borrowed from a four-slot pool and returned to it under the pool's lock, so
 * concurrent registrations never share one. Unregistration removes the subscriber from every event
 * type it recorded.
 */
package unnamed

import java.lang.reflect.Method
import java.util.logging.Level
import org.greenrobot.eventbus.android.AndroidComponentsImpl

object EventBusRegistrar {
    @JvmField
    val LOCK = Any()

    /**
     * Bit 1 is set when the item's level reaches the baseline level, and bit 2 when i equals 1.
     * For example, at baseline with i = 1 the mask is 3, below baseline with i = 1 it is 2, and
     * below baseline with i = 0 it is 0.
     */
    @JvmStatic
    fun computeMatchMask(item: PriorityItem, i: Int): Int = with(item) {
        val reachesBaseline = level >= PriorityItem.BASELINE.level
        val onMainThread = i == 1
        return if (onMainThread && reachesBaseline) 3 else if (reachesBaseline) 1 else if (onMainThread) 2 else 0
    }

    @JvmStatic
    fun registerSubscriber(subscriber: Any) {
        val eventBus = EventBus.getDefault()
        // On Android, touching the components class fails fast with a setup hint when the Android
        // EventBus library is absent.
        if (AndroidDetector.isAndroid) {
            try {
                AndroidComponentsImpl.d
            } catch (e: ClassNotFoundException) {
                throw RuntimeException("It looks like you are using EventBus on Android, make sure to add the \"eventbus\" Android library to your dependencies.")
            }
        }
        val subscriberClass = subscriber.javaClass
        val methodCache = SubscriberMethodFinder.METHOD_CACHE
        // A cached method list is reused, so the reflective search runs only the first time a
        // class registers successfully.
        var subscriberMethods = methodCache[subscriberClass]
        if (subscriberMethods == null) {
            var findState: SubscriberMethodFinder.FindState? = null
            synchronized(SubscriberMethodFinder.FIND_STATE_POOL) {
                // Takes the first non-null pooled state and empties its slot, so no other thread
                // can take it too.
                for (i in 0..3) {
                    if (SubscriberMethodFinder.FIND_STATE_POOL[i] != null) {
                        findState = SubscriberMethodFinder.FIND_STATE_POOL[i]
                        SubscriberMethodFinder.FIND_STATE_POOL[i] = null
                        break
                    }
                }
            }
            if (findState == null) {
                findState = SubscriberMethodFinder.FindState()
            }
            val findState2 = findState
            findState2!!.clazz = subscriberClass
            findState2.skipSuperClasses = false
            while (true) {
                val cls = findState2.clazz ?: break
                var methods: Array<Method>
                try {
                    // declaredMethods covers only this class. If it throws, public methods are
                    // used instead; these already include inherited ones, so the superclass walk
                    // is stopped.
                    methods = cls.declaredMethods
                } catch (th: Throwable) {
                    try {
                        methods = findState2.clazz!!.methods
                    } catch (e2: LinkageError) {
                        val str = "Could not inspect methods of ${findState2.clazz!!.name}"
                        val fullStr = StringUtils.concat(
                            str,
                            ". Please make this class visible to EventBus annotation processor to avoid reflection."
                        )
                        throw EventBusException(fullStr, e2)
                    }
                    findState2.skipSuperClasses = true
                }
                for (method in methods) {
                    val modifiers = method.modifiers
                    // Only methods with the public bit and none of the bits in 5192 are
                    // considered, and only those with exactly one parameter, which becomes the
                    // event type.
                    if ((modifiers and 1) != 0 && (modifiers and 5192) == 0) {
                        val parameterTypes = method.parameterTypes
                        if (parameterTypes.size == 1) {
                            val subscribeAnnotation = method.getAnnotation(Subscribe::class.java)
                            if (subscribeAnnotation != null) {
                                val eventType = parameterTypes[0]
                                // The first method seen for an event type is stored directly. When
                                // a second one arrives, the earlier Method is re-checked through
                                // checkAdd and replaced by the find state itself as a marker, so
                                // later methods for that type go straight to checkAdd.
                                val put = findState2.anyMethodByEventType.put(eventType, method)
                                val shouldAdd = if (put == null) {
                                    true
                                } else {
                                    if (put is Method) {
                                        if (!findState2.checkAdd(put, eventType)) {
                                            throw IllegalStateException()
                                        }
                                        findState2.anyMethodByEventType[eventType] = findState2
                                    }
                                    findState2.checkAdd(method, eventType)
                                }
                                if (shouldAdd) {
                                    val threadMode = subscribeAnnotation.threadMode
                                    findState2.subscriberMethods.add(
                                        SubscriberMethod(
                                            method,
                                            eventType,
                                            threadMode,
                                            subscribeAnnotation.priority,
                                            subscribeAnnotation.sticky
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
                // After the public-methods fallback, inherited methods are already covered, so the
                // walk ends.
                if (findState2.skipSuperClasses) {
                    findState2.clazz = null
                } else {
                    findState2.clazz = findState2.clazz!!.superclass
                    val name = findState2.clazz!!.name

                    // Skip system classes
                    if (name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.") || name.startsWith(
                            "androidx."
                        )
                    ) {
                        findState2.clazz = null
                    }
                }
            }
            // Copied because the pooled state's own list is cleared below for reuse.
            val subscriberMethods2 = ArrayList(findState2.subscriberMethods)

            findState2.subscriberMethods.clear()
            findState2.anyMethodByEventType.clear()
            findState2.subscriberClassByMethodKey.clear()
            val sb = findState2.methodKeyBuilder
            sb.setLength(0)
            findState2.clazz = null
            findState2.skipSuperClasses = false
            // The state goes back into the first empty slot; if all four are full it is dropped.
            synchronized(SubscriberMethodFinder.FIND_STATE_POOL) {
                for (i2 in 0..3) {
                    if (SubscriberMethodFinder.FIND_STATE_POOL[i2] == null) {
                        SubscriberMethodFinder.FIND_STATE_POOL[i2] = findState2
                        break
                    }
                }
            }
            // A class without subscriber methods is rejected and not cached, so each later attempt
            // searches again.
            if (subscriberMethods2.isEmpty()) {
                throw EventBusException("Subscriber $subscriberClass and its super classes have no public methods with the @Subscribe annotation")
            } else {
                methodCache[subscriberClass] = subscriberMethods2
                subscriberMethods = subscriberMethods2
            }
        }

        // Unregistration locks the same object, so the bus maps never see a half-done
        // registration.
        synchronized(eventBus) {
            val iter = subscriberMethods.iterator()
            while (iter.hasNext()) {
                eventBus.subscribe(subscriber, iter.next())
            }
        }
    }

    @JvmStatic
    fun unregisterSubscriber(subscriber: Any) {
        val defaultEventBus = EventBus.getDefault()
        synchronized(defaultEventBus) {
            // The list holds the event types this subscriber was subscribed for. A missing entry
            // means it was never registered or was already removed, and that is only logged.
            val list = defaultEventBus.typesBySubscriber[subscriber]
            if (list == null) {
                val logger = defaultEventBus.logger
                val level = Level.WARNING
                logger.log(level, "Subscriber to unregister was not registered before: ${subscriber.javaClass}")
                return
            }
            for (eventType in list) {
                val list2 = defaultEventBus.subscriptionsByEventType[eventType]
                if (list2 != null) {
                    var i = 0
                    var size = list2.size
                    // After each removal, i and size step back, so the element shifted into slot i
                    // is checked next. For example, removing index 1 of 3 leaves size 2, and the
                    // new index 1 is examined.
                    while (i < size) {
                        val subscription = list2[i]
                        // Matched by identity, not equals.
                        if (subscription.subscriber === subscriber) {
                            subscription.active = false
                            list2.removeAt(i)
                            i--
                            size--
                        }
                        i++
                    }
                }
            }
            defaultEventBus.typesBySubscriber.remove(subscriber)
        }
    }
}
