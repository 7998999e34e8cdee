/*
 * Stores a row's nonzero coefficients as a singly linked list threaded through three parallel
 * arrays. Slot s holds a variable id, its coefficient and the slot of the next entry, with mHead
 * as the first slot and -1 ending the list. Inserts keep the list in ascending id order, so put
 * and add walk it once to find both an existing entry and the entry to link after. New slots come
 * from sequential filling, then from a slot freed by remove, then from a scan, and the arrays
 * double when none is found. Each insert or removal also updates the variable's usageInRowCount
 * and row membership.
 */
package unnamed;

import java.util.Arrays;

/**
 * Row variables stored as a linked list over parallel arrays.
 */
public final class ArrayLinkedVariables implements ArrayRow.Variables {
    /**
     * Number of live entries; every walk also stops after this many steps, so it must match the
     * length of the linked list.
     */
    public int currentSize = 0;
    /**
     * Current capacity of the three arrays; starts at 8 and doubles when no free slot can be
     * found.
     */
    public int ROW_SIZE = 8;
    public final ArrayRow mRow;
    /**
     * Slot of the first (lowest id) entry, or -1 when the row is empty.
     */
    public int mHead = -1;
    /**
     * Last slot handed out by sequential filling; once mDidFillOnce is set it instead holds the
     * most recently freed slot, which the next insert tries first.
     */
    public int mTail = -1;
    /**
     * Variable id per slot; remove writes -1 here so the free-slot scan can find the slot again.
     */
    public int[] mArrayIndices = new int[ROW_SIZE];
    /**
     * Next slot in list order for each slot, -1 at the end of the list.
     */
    public int[] mArrayNextIndices = new int[ROW_SIZE];
    public float[] mArrayValues = new float[ROW_SIZE];
    public final SolverVariablePool mPool;
    /**
     * Set once sequential filling has reached the end of the arrays; from then on new entries
     * prefer slots freed by remove.
     */
    public boolean mDidFillOnce = false;

    public ArrayLinkedVariables(ArrayRow arrayRow, SolverVariablePool pool) {
        mRow = arrayRow;
        mPool = pool;
    }

    @Override
    public void clear() {
        // Detaches every listed variable from this row before resetting; the arrays keep their
        // contents and capacity, and later inserts overwrite the old slots.
        int current = mHead;
        for (int i = 0; current != -1 && i < currentSize; i++) {
            SolverVariable variable = mPool.variables[mArrayIndices[current]];
            if (variable != null) {
                variable.removeFromRow(mRow);
            }
            current = mArrayNextIndices[current];
        }
        mHead = -1;
        mTail = -1;
        mDidFillOnce = false;
        currentSize = 0;
    }

    @Override
    public boolean contains(SolverVariable variable) {
        if (mHead == -1) {
            return false;
        }
        int current = mHead;
        for (int i = 0; current != -1 && i < currentSize; i++) {
            if (mArrayIndices[current] == variable.id) {
                return true;
            }
            current = mArrayNextIndices[current];
        }
        return false;
    }

    @Override
    public void divide(float value) {
        int current = mHead;
        for (int i = 0; current != -1 && i < currentSize; i++) {
            // Float division, so a zero divisor gives infinite or NaN coefficients rather than an
            // exception.
            mArrayValues[current] /= value;
            current = mArrayNextIndices[current];
        }
    }

    @Override
    public SolverVariable getVariable(int index) {
        // The index counts positions in list order (ascending id), not slots, so this walks up to
        // index steps and returns null past the end.
        int current = mHead;
        for (int i = 0; current != -1 && i < currentSize; i++) {
            if (i == index) {
                return mPool.variables[mArrayIndices[current]];
            }
            current = mArrayNextIndices[current];
        }
        return null;
    }

    @Override
    public float get(SolverVariable variable) {
        int current = mHead;
        for (int i = 0; current != -1 && i < currentSize; i++) {
            if (mArrayIndices[current] == variable.id) {
                return mArrayValues[current];
            }
            current = mArrayNextIndices[current];
        }
        // An absent variable reads as coefficient 0, matching how zero coefficients are never
        // stored.
        return 0;
    }

    @Override
    public void put(SolverVariable variable, float value) {
        // A zero coefficient is represented by absence, so putting 0 removes the entry and
        // detaches the variable.
        if (value == 0) {
            remove(variable, true);
            return;
        }
        if (mHead == -1) {
            // First entry always goes into slot 0.
            mHead = 0;
            mArrayValues[0] = value;
            mArrayIndices[0] = variable.id;
            mArrayNextIndices[0] = -1;
            variable.usageInRowCount++;
            variable.addToRow(mRow);
            currentSize++;
            // From the initial -1 this moves mTail to 0, recording slot 0 as used by sequential
            // filling.
            if (!mDidFillOnce) {
                mTail++;
                if (mTail >= ROW_SIZE) {
                    mDidFillOnce = true;
                    mTail = ROW_SIZE - 1;
                }
            }
            return;
        }
        int current = mHead;
        int previous = -1;
        // One pass either finds an existing entry for this id or, since the list is ascending,
        // leaves previous at the last entry with a smaller id; e.g. ids 2, 5, 9 and new id 7 leave
        // previous at the slot of 5.
        for (int i = 0; current != -1 && i < currentSize; i++) {
            if (mArrayIndices[current] == variable.id) {
                mArrayValues[current] = value;
                return;
            }
            if (mArrayIndices[current] < variable.id) {
                previous = current;
            }
            current = mArrayNextIndices[current];
        }
        int empty;
        // Pick a free slot: the next sequential one before the arrays have been filled once,
        // otherwise the slot recorded by the last remove if it is still marked -1.
        if (mDidFillOnce) {
            if (mArrayIndices[mTail] == -1) {
                empty = mTail;
            } else {
                empty = ROW_SIZE;
            }
        } else {
            empty = mTail + 1;
        }
        // If that fails while fewer entries than slots are live, scan for a slot that remove
        // marked -1.
        if (empty >= ROW_SIZE) {
            if (currentSize < ROW_SIZE) {
                for (int i = 0; i < ROW_SIZE; i++) {
                    if (mArrayIndices[i] == -1) {
                        empty = i;
                        break;
                    }
                }
            }
        }
        // No free slot, so capacity doubles and the first new slot is used; e.g. ROW_SIZE 8
        // becomes 16, empty is 8, and mTail ends at 8 after the increment below.
        if (empty >= ROW_SIZE) {
            empty = ROW_SIZE;
            ROW_SIZE *= 2;
            mDidFillOnce = false;
            mTail = empty - 1;
            mArrayValues = Arrays.copyOf(mArrayValues, ROW_SIZE);
            mArrayIndices = Arrays.copyOf(mArrayIndices, ROW_SIZE);
            mArrayNextIndices = Arrays.copyOf(mArrayNextIndices, ROW_SIZE);
        }
        mArrayIndices[empty] = variable.id;
        mArrayValues[empty] = value;
        // Link after previous, or become the new head when every existing id is larger.
        if (previous != -1) {
            mArrayNextIndices[empty] = mArrayNextIndices[previous];
            mArrayNextIndices[previous] = empty;
        } else {
            mArrayNextIndices[empty] = mHead;
            mHead = empty;
        }
        variable.usageInRowCount++;
        variable.addToRow(mRow);
        currentSize++;
        if (!mDidFillOnce) {
            mTail++;
        }
        // A completely filled array switches later inserts to reusing freed slots.
        if (currentSize >= ROW_SIZE) {
            mDidFillOnce = true;
        }
        if (mTail >= ROW_SIZE) {
            mDidFillOnce = true;
            mTail = ROW_SIZE - 1;
        }
    }

    @Override
    public void add(SolverVariable variable, float value, boolean removeFromDefinition) {
        // Increments smaller than 0.001 in magnitude are ignored, so a variable absent from the
        // row is never created with such a value.
        if (!(value > -0.001F) || !(value < 0.001F)) {
            if (mHead == -1) {
                // First entry always goes into slot 0.
                mHead = 0;
                mArrayValues[0] = value;
                mArrayIndices[0] = variable.id;
                mArrayNextIndices[0] = -1;
                variable.usageInRowCount++;
                variable.addToRow(mRow);
                currentSize++;
                if (!mDidFillOnce) {
                    mTail++;
                    if (mTail >= ROW_SIZE) {
                        mDidFillOnce = true;
                        mTail = ROW_SIZE - 1;
                    }
                }
                return;
            }
            int idx = mHead;
            int previous = -1;
            for (int i = 0; idx != -1 && i < currentSize; i++) {
                if (mArrayIndices[idx] == variable.id) {
                    // Sums landing within 0.001 of zero snap to exactly 0 and the entry is
                    // unlinked; e.g. 0.5 + (-0.4995) = 0.0005 becomes 0.
                    float newValue = mArrayValues[idx] + value;
                    if (newValue > -0.001F && newValue < 0.001F) {
                        newValue = 0;
                    }
                    mArrayValues[idx] = newValue;
                    if (newValue == 0) {
                        if (idx == mHead) {
                            mHead = mArrayNextIndices[idx];
                        } else {
                            mArrayNextIndices[previous] = mArrayNextIndices[idx];
                        }
                        // removeFromDefinition decides whether the variable's own row membership
                        // is dropped too; the usage count is decremented either way.
                        if (removeFromDefinition) {
                            variable.removeFromRow(mRow);
                        }
                        // After the first fill, the freed slot becomes the preferred slot for the
                        // next insert.
                        if (mDidFillOnce) {
                            mTail = idx;
                        }
                        variable.usageInRowCount--;
                        currentSize--;
                    }
                    return;
                }
                if (mArrayIndices[idx] < variable.id) {
                    previous = idx;
                }
                idx = mArrayNextIndices[idx];
            }
            // Same slot selection, growth and linking as in put.
            int empty;
            if (mDidFillOnce) {
                if (mArrayIndices[mTail] == -1) {
                    empty = mTail;
                } else {
                    empty = ROW_SIZE;
                }
            } else {
                empty = mTail + 1;
            }
            if (empty >= ROW_SIZE) {
                if (currentSize < ROW_SIZE) {
                    for (int i = 0; i < ROW_SIZE; i++) {
                        if (mArrayIndices[i] == -1) {
                            empty = i;
                            break;
                        }
                    }
                }
            }
            if (empty >= ROW_SIZE) {
                empty = ROW_SIZE;
                ROW_SIZE *= 2;
                mDidFillOnce = false;
                mTail = empty - 1;
                mArrayValues = Arrays.copyOf(mArrayValues, ROW_SIZE);
                mArrayIndices = Arrays.copyOf(mArrayIndices, ROW_SIZE);
                mArrayNextIndices = Arrays.copyOf(mArrayNextIndices, ROW_SIZE);
            }
            mArrayIndices[empty] = variable.id;
            mArrayValues[empty] = value;
            if (previous != -1) {
                mArrayNextIndices[empty] = mArrayNextIndices[previous];
                mArrayNextIndices[previous] = empty;
            } else {
                mArrayNextIndices[empty] = mHead;
                mHead = empty;
            }
            variable.usageInRowCount++;
            variable.addToRow(mRow);
            currentSize++;
            if (!mDidFillOnce) {
                mTail++;
            }
            if (mTail >= ROW_SIZE) {
                mDidFillOnce = true;
                mTail = ROW_SIZE - 1;
            }
        }
    }

    @Override
    public float remove(SolverVariable variable, boolean removeFromDefinition) {
        // Unlinks the entry and returns its coefficient, or 0 when the variable is not in the row.
        int idx = mHead;
        int previous = -1;
        for (int i = 0; idx != -1 && i < currentSize; i++) {
            if (mArrayIndices[idx] == variable.id) {
                if (idx == mHead) {
                    mHead = mArrayNextIndices[idx];
                } else {
                    mArrayNextIndices[previous] = mArrayNextIndices[idx];
                }
                if (removeFromDefinition) {
                    variable.removeFromRow(mRow);
                }
                variable.usageInRowCount--;
                currentSize--;
                // Marks the slot free so the -1 checks in put and add can reuse it.
                mArrayIndices[idx] = -1;
                if (mDidFillOnce) {
                    mTail = idx;
                }
                // The coefficient is left in the freed slot, so it can still be returned here.
                return mArrayValues[idx];
            }
            previous = idx;
            idx = mArrayNextIndices[idx];
        }
        return 0;
    }

    @Override
    public void invert() {
        int current = mHead;
        for (int i = 0; current != -1 && i < currentSize; i++) {
            mArrayValues[current] *= -1;
            current = mArrayNextIndices[current];
        }
    }

    @Override
    public float updateFromRow(ArrayRow self, boolean removeFromDefinition) {
        // Substitutes self's definition for self.variable: with coefficient c of that variable
        // here, it is removed and c times each entry of self is added; e.g. c = 2 and self holding
        // y:3, z:-1 adds y:6 and z:-2. Returns c; when the variable is absent c is 0 and every add
        // falls under the 0.001 threshold.
        float value = get(self.variable);
        remove(self.variable, removeFromDefinition);
        ArrayRow.Variables rowVariables = self.variables;
        int rowVariablesSize = rowVariables.getCurrentSize();
        for (int i = 0; i < rowVariablesSize; i++) {
            SolverVariable v = rowVariables.getVariable(i);
            float rowVariableValue = rowVariables.get(v);
            add(v, rowVariableValue * value, removeFromDefinition);
        }
        return value;
    }

    @Override
    public int getCurrentSize() {
        return currentSize;
    }

    @Override
    public float getVariableValue(int index) {
        // Coefficient at a list position, or 0 past the end.
        int current = mHead;
        for (int i = 0; current != -1 && i < currentSize; i++) {
            if (i == index) {
                return mArrayValues[current];
            }
            current = mArrayNextIndices[current];
        }
        return 0;
    }

    @Override
    public String toString() {
        // Lists entries in list order, each as " -> value : variable".
        String result = "";
        int idx = mHead;
        for (int i = 0; idx != -1 && i < currentSize; i++) {
            result += " -> ";
            result += mArrayValues[idx] + " : ";
            result += mPool.variables[mArrayIndices[idx]];
            idx = mArrayNextIndices[idx];
        }
        return result;
    }
}
