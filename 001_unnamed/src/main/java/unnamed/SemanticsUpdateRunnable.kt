/*
 * On each run, compares oldMap, the node map kept from the previous pass, with the map j() now
 * returns, id by id, and sends accessibility events through the owner for each changed property.
 * Text, pane title, toggle, state description, progress, selection, content description, editable
 * text, text selection, scroll and focus changes get their own events. Other changes only mark the
 * node, so that one generic content-change event follows its loop. Scroll scopes in R_2 are
 * rebuilt on every pass, reusing an earlier scope object for an id where one exists. Panes in G
 * are then reconciled, and only after that is oldMap refilled.
 */
package unnamed

import android.view.accessibility.AccessibilityEvent
import androidx.compose.ui.platform.AndroidComposeView

class SemanticsUpdateRunnable(
    val owner: androidx.compose.ui.platform.a
) : Runnable {
    override fun run() {
        val delegate = owner

        val view: AndroidComposeView = delegate.e_3
        view.B(true)

        // oldMap is read by the diff and by the pane loop before it is cleared and refilled near
        // the end, so both of those steps see the previous pass's entries.
        val oldMap = delegate.M

        // Both calls take the root from semanticsOwner.a() together with N, which is only replaced
        // at the end of run(), so they see the value left by the previous pass.
        if (delegate.r()) {
            delegate.w(view.semanticsOwner.a(), delegate.N)
        }
        if (delegate.B != null) {
            delegate.x(
                view.semanticsOwner.a(),
                delegate.N
            )
        }

        val newMap = delegate.j()
        val scrollScopes = delegate.R_2
        // Scopes of the previous pass; the live list is rebuilt below.
        val previousScopes = ArrayList(scrollScopes)
        scrollScopes.clear()

        // Only ids in newMap are walked, so an id present only in oldMap gets no event in this
        // loop.
        for (id in newMap.keys) {
            val oldEntry = oldMap[id]
            // A key with no entry throws IllegalStateException, ending run() before G, oldMap, N
            // and P are updated.
            val node = newMap[id]?.node
                ?: throw IllegalStateException("no value for specified key")

            val layoutNode = node.layoutNode
            val nodeId = node.id
            val newConfig = node.unmergedConfig

            // A node with no earlier entry gets only a y call for each text entry, carrying the
            // first text's string form. It gets no scroll scope this pass, so its first scope is
            // created on the next one.
            if (oldEntry == null) {
                for (entry in newConfig) {
                    if (entry.key == NodeProperties.text) {
                        val texts = newConfig.getOrNull(NodeProperties.text)
                        delegate.y(
                            nodeId,
                            (texts?.firstOrNull()).toString()
                        )
                    }
                }
                continue
            }

            // oldNode and oldConfig come from the value that the previous pass stored for this id
            // through h().
            val oldNode = oldEntry.a
            val oldConfig = oldEntry.b

            // Set by changes that have no dedicated event. After the loop it yields a single
            // CONTENT_CHANGE_TYPE_UNDEFINED event, however many such properties changed.
            var contentChanged = false
            for (entry in newConfig) {
                val isNewScope: Boolean
                // Only the two scroll keys touch the scope lists; every other key leaves
                // isNewScope false.
                if (entry.key != NodeProperties.horizontalScroll && entry.key != NodeProperties.verticalScroll) {
                    isNewScope = false
                } else {
                    var copy: ScrollScope? = null
                    // Looks up the previous pass's scope for this id, so the same object carries
                    // over instead of being recreated.
                    for (i in 0 until previousScopes.size) {
                        if (previousScopes[i].semanticsNodeId == id) {
                            copy = previousScopes[i]
                            break
                        }
                    }
                    if (copy != null) {
                        isNewScope = false
                    } else {
                        // A freshly created scope forces the change branch below even when the
                        // scroll value equals the old one.
                        copy = ScrollScope(id, scrollScopes)
                        isNewScope = true
                    }
                    // Adding the scope before the change check guarantees that the later search of
                    // scrollScopes by id finds it, which the !! depends on.
                    scrollScopes.add(copy)
                }

                // A key counts as changed when its value differs from the old config's value for
                // that key, or when this pass created its scroll scope.
                if (isNewScope || entry.value != oldConfig.getOrNull(entry.key)) {
                    val key = entry.key
                    if (key == NodeProperties.text) {
                        val oldText = oldConfig.getOrNull(NodeProperties.text)?.firstOrNull()
                        val newText = newConfig.getOrNull(NodeProperties.text)?.firstOrNull()
                        // Only the first text of each side is compared, so a change confined to
                        // later texts sends no event here.
                        if (oldText != newText) {
                            delegate.y(nodeId, newText.toString())
                        }
                    } else if (key == NodeProperties.paneTitle) {
                        val paneTitle = entry.value as String
                        // A pane title that is new on this node sends nothing here; the pane loop
                        // after the diff reports it as appeared when the id joins G.
                        if (oldConfig.props.containsKey(NodeProperties.paneTitle)) {
                            delegate.D(id, AccessibilityEvent.CONTENT_CHANGE_TYPE_PANE_TITLE, paneTitle)
                        }
                    } else if (key == NodeProperties.toggleState ||
                        key == NodeProperties.stateDescription
                    ) {
                        // Toggle state, state description, progress range and selected each make
                        // the same pair of calls, a STATE_DESCRIPTION change followed by an
                        // UNDEFINED one, and none of them set contentChanged.
                        delegate.A(
                            delegate.v(id),
                            AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED,
                            AccessibilityEvent.CONTENT_CHANGE_TYPE_STATE_DESCRIPTION
                        )
                        delegate.A(
                            delegate.v(id),
                            AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED,
                            AccessibilityEvent.CONTENT_CHANGE_TYPE_UNDEFINED
                        )
                    } else if (key == NodeProperties.progressRange) {
                        delegate.A(
                            delegate.v(id),
                            AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED,
                            AccessibilityEvent.CONTENT_CHANGE_TYPE_STATE_DESCRIPTION
                        )
                        delegate.A(
                            delegate.v(id),
                            AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED,
                            AccessibilityEvent.CONTENT_CHANGE_TYPE_UNDEFINED
                        )
                    } else if (key == NodeProperties.selected) {
                        delegate.A(
                            delegate.v(id),
                            AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED,
                            AccessibilityEvent.CONTENT_CHANGE_TYPE_STATE_DESCRIPTION
                        )
                        delegate.A(
                            delegate.v(id),
                            AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED,
                            AccessibilityEvent.CONTENT_CHANGE_TYPE_UNDEFINED
                        )
                    } else if (key == NodeProperties.contentDescription) {
                        @Suppress("UNCHECKED_CAST")
                        delegate.A(
                            delegate.v(id),
                            AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED,
                            AccessibilityEvent.CONTENT_CHANGE_TYPE_CONTENT_DESCRIPTION,
                            entry.value as List<String>
                        )
                    } else if (key == NodeProperties.editableText) {
                        // Only a node whose new config has setText gets the detailed text-change
                        // event; any other node gets a plain CONTENT_CHANGE_TYPE_TEXT change.
                        if (newConfig.props.containsKey(NodeActions.setText)) {
                            val oldA11yValue: CharSequence = oldConfig.getOrNull(NodeProperties.editableText) ?: ""
                            val newA11yValue: CharSequence = newConfig.getOrNull(NodeProperties.editableText) ?: ""

                            val newA11yValueTrimmed = androidx.compose.ui.platform.a.L(newA11yValue)

                            val oldLength = oldA11yValue.length
                            val newLength = newA11yValue.length
                            val minLength = if (oldLength <= newLength) oldLength else newLength

                            // Length of the common prefix.
                            var firstDifference = 0
                            while (firstDifference < minLength &&
                                oldA11yValue[firstDifference] == newA11yValue[firstDifference]
                            ) {
                                firstDifference++
                            }
                            // Length of the common suffix that does not overlap the prefix.
                            var lastDifference = 0
                            // Example of the bound: old "aa" and new "aaa" give a prefix of 2 and
                            // a suffix limit of 2 - 2 = 0, so removed is 0 and added is 1 at
                            // fromIndex 2.
                            while (lastDifference < minLength - firstDifference &&
                                oldA11yValue[oldLength - 1 - lastDifference] ==
                                newA11yValue[newLength - 1 - lastDifference]
                            ) {
                                lastDifference++
                            }
                            // Example: old "hello", new "help". minLength is 4, and the prefix
                            // stops at index 3 ('l' vs 'p'), so firstDifference is 3. The suffix
                            // may check only 1 char, and 'o' differs from 'p', so lastDifference
                            // is 0. That gives removed 5-0-3 = 2 and added 4-0-3 = 1.
                            val removed = oldLength - lastDifference - firstDifference
                            val added = newLength - lastDifference - firstDifference

                            // Both flags need setText on the old node's unmerged config. They
                            // differ only in which side's merged config has password, so at most
                            // one of them is true.
                            val becamePassword = oldNode.unmergedConfig.props.containsKey(NodeActions.setText) &&
                                !oldNode.mergedConfig().props.containsKey(NodeProperties.password) &&
                                node.mergedConfig().props.containsKey(NodeProperties.password)
                            val wasPassword = oldNode.unmergedConfig.props.containsKey(NodeActions.setText) &&
                                oldNode.mergedConfig().props.containsKey(NodeProperties.password) &&
                                !node.mergedConfig().props.containsKey(NodeProperties.password)

                            // Without a password change, the event carries the exact diff and the
                            // old text. With one, f is given 0, 0 and the full new length instead.
                            val eventText: AccessibilityEvent = if (!becamePassword && !wasPassword) {
                                delegate.createEvent(
                                    delegate.v(id),
                                    AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED
                                ).apply {
                                    fromIndex = firstDifference
                                    removedCount = removed
                                    addedCount = added
                                    beforeText = oldA11yValue
                                    text.add(newA11yValueTrimmed)
                                }
                            } else {
                                delegate.f(
                                    delegate.v(id),
                                    0, 0,
                                    newLength,
                                    newA11yValueTrimmed
                                )
                            }

                            // className is set on whichever event was built, before its first
                            // dispatch.
                            eventText.className = "android.widget.EditText"
                            delegate.z(eventText)

                            // A password state change is also reported with the selection range.
                            if (becamePassword || wasPassword) {
                                // The same event object is changed in place and passed to z a
                                // second time.
                                val range = newConfig[NodeProperties.textSelection]
                                eventText.fromIndex = range.start
                                eventText.toIndex = range.end
                                delegate.z(eventText)
                            }
                        } else {
                            delegate.A(
                                delegate.v(id),
                                AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED,
                                AccessibilityEvent.CONTENT_CHANGE_TYPE_TEXT
                            )
                        }
                    } else if (key == NodeProperties.textSelection) {
                        // f is given the selection bounds and the length of the editable text, or
                        // of "" when the node has none. E is then called with nodeId.
                        val newA11yValue = newConfig.getOrNull(NodeProperties.editableText)?.text ?: ""
                        val range = newConfig[NodeProperties.textSelection]
                        delegate.z(
                            delegate.f(
                                delegate.v(id),
                                range.start,
                                range.end,
                                newA11yValue.length,
                                androidx.compose.ui.platform.a.L(newA11yValue)
                            )
                        )
                        delegate.E(nodeId)
                    } else if (key == NodeProperties.horizontalScroll || key == NodeProperties.verticalScroll) {
                        delegate.u(layoutNode)
                        var scope: ScrollScope? = null
                        for (i in 0 until scrollScopes.size) {
                            if (scrollScopes[i].semanticsNodeId == id) {
                                scope = scrollScopes[i]
                                break
                            }
                        }
                        // The !! holds because this entry's scroll key added a scope with this id
                        // to scrollScopes above.
                        val activeScope = scope!!
                        activeScope.horizontalRange = newConfig.getOrNull(NodeProperties.horizontalScroll)
                        activeScope.verticalRange = newConfig.getOrNull(NodeProperties.verticalScroll)
                        // When allScopes no longer contains the scope, its ranges are still
                        // updated but no observation starts. Both paths skip contentChanged
                        // through continue.
                        if (!activeScope.allScopes.contains(activeScope)) {
                            continue
                        }
                        // Observation is started with S and a ScrollObservationTask bound to this
                        // scope and the owner.
                        view.snapshotObserver.a(
                            activeScope,
                            delegate.S,
                            ScrollObservationTask(activeScope, delegate)
                        )
                        continue
                    } else if (key == NodeProperties.focused) {
                        // A node gaining focus gets TYPE_VIEW_FOCUSED first; losing focus sends
                        // only the UNDEFINED change that follows.
                        val isFocused = entry.value as Boolean
                        if (isFocused) {
                            delegate.z(
                                delegate.createEvent(
                                    delegate.v(nodeId),
                                    AccessibilityEvent.TYPE_VIEW_FOCUSED
                                )
                            )
                        }
                        delegate.A(
                            delegate.v(nodeId),
                            AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED,
                            AccessibilityEvent.CONTENT_CHANGE_TYPE_UNDEFINED
                        )
                    } else {
                        if (key == NodeActions.customActions) {
                            val newActions = newConfig[NodeActions.customActions]
                            val oldActions = oldConfig.getOrNull(NodeActions.customActions)
                            // When the old config has no custom actions, only a non-empty new list
                            // counts as a change.
                            if (oldActions == null) {
                                if (newActions.isNotEmpty()) {
                                    contentChanged = true
                                }
                                continue
                            }
                            val newLabels = LinkedHashSet<Any?>()
                            repeat(newActions.size) { newLabels.add(null) }
                            val oldLabels = LinkedHashSet<Any?>()
                            repeat(oldActions.size) { oldLabels.add(null) }
                            if (newLabels.containsAll(oldLabels) && oldLabels.containsAll(newLabels)) {
                                continue
                            }
                        } else if (entry.value is LabeledAction<*>) {
                            val newAction = entry.value as LabeledAction<*>
                            val oldValue = oldConfig.getOrNull(entry.key)
                            // Two labeled actions count as the same when they are one object, or
                            // when they share a label and either both have an action or both lack
                            // one. Example: equal labels with a new action but no old one set
                            // contentChanged.
                            val sameAction = if (newAction !== oldValue) {
                                if (oldValue is LabeledAction<*>) {
                                    val oldFunction = oldValue.action
                                    if (newAction.label == oldValue.label) {
                                        val newFunction = newAction.action
                                        (newFunction != null || oldFunction == null) &&
                                            (newFunction == null || oldFunction != null)
                                    } else {
                                        false
                                    }
                                } else {
                                    false
                                }
                            } else {
                                true
                            }
                            if (sameAction) {
                                continue
                            }
                        }
                        // Reached by every key without its own event, and by custom-action or
                        // labeled-action changes that were not skipped above.
                        contentChanged = true
                    }
                }
            }
            // This check runs only when nothing was marked. A key present in the old config but
            // absent from the new node's merged config also counts as a change.
            if (!contentChanged) {
                for (entry in oldConfig) {
                    if (!node.mergedConfig().props.containsKey(entry.key)) {
                        contentChanged = true
                        break
                    }
                }
            }
            if (contentChanged) {
                delegate.A(
                    delegate.v(id),
                    AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED,
                    AccessibilityEvent.CONTENT_CHANGE_TYPE_UNDEFINED
                )
            }
        }

        // Ids to drop are gathered here and removed after the loop, so G is not modified while it
        // is being iterated.
        val removeNode = CompactArraySet<Int>(0)
        val displayedPanes = delegate.G

        // Panes that are gone or no longer titled are reported as disappeared.
        for (paneId in displayedPanes) {
            val paneNode = delegate.j()[paneId]?.node
            if (paneNode != null && paneNode.mergedConfig().props.containsKey(NodeProperties.paneTitle)) {
                continue
            }
            removeNode.add(paneId)
            // The title for the disappeared event comes from the previous pass's entry, which is
            // why this loop runs before oldMap is cleared.
            val oldTitle = oldMap[paneId]?.b?.getOrNull(NodeProperties.paneTitle)
            delegate.D(
                paneId,
                AccessibilityEvent.CONTENT_CHANGE_TYPE_PANE_DISAPPEARED,
                oldTitle
            )
        }
        displayedPanes.removeAll(removeNode)

        // Cache the new nodes and report newly shown panes.
        oldMap.clear()
        for (entry in delegate.j().entries) {
            val semanticsNode = entry.value.node
            // add returns true only for an id not already in G, so PANE_APPEARED is sent once when
            // a pane first shows, not again on later passes while it stays titled.
            if (semanticsNode.mergedConfig().props.containsKey(NodeProperties.paneTitle) &&
                displayedPanes.add(entry.key)
            ) {
                delegate.D(
                    entry.key,
                    AccessibilityEvent.CONTENT_CHANGE_TYPE_PANE_APPEARED,
                    semanticsNode.mergedConfig()[NodeProperties.paneTitle]
                )
            }
            // Each value stored through h becomes the next pass's oldEntry, supplying the a and b
            // values read in the diff.
            oldMap[entry.key] =
                androidx.compose.ui.platform.a.h(
                    semanticsNode,
                    delegate.j()
                )
        }
        // N is replaced last, from the root node, so the calls at the start of the next run
        // receive this pass's value.
        delegate.N = androidx.compose.ui.platform.a.h(
            view.semanticsOwner.a(),
            delegate.j()
        )
        // P is cleared only when run() completes; an exception above leaves it unchanged.
        delegate.P = false
    }
}
