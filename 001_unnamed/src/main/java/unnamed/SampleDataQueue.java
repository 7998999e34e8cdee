/*
 * Stores sample bytes in a singly linked list of fixed-size nodes, each backed by an allocation
 * borrowed from a shared Allocator pool. prepareWrite gives writeNode an allocation and appends
 * the next node. The static copyFrom methods read any absolute byte range across node boundaries.
 * readEncryptionData consumes the headers and sample bytes described by a SampleExtrasHolder, and
 * discardFully returns read nodes to the pool. In this class, pool fields change only inside
 * synchronized(pool).
 */
package unnamed;

import android.media.MediaCodec;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Objects;

public final class SampleDataQueue {
    public final Allocator allocator;
    public final int allocationLength;
    /**
     * Oldest node still holding an allocation; discardFully moves it forward and releases the
     * nodes it passes.
     */
    public AllocationNode readHead;
    /**
     * Node from which reading resumes; discardFully keeps it at or after readHead.
     */
    public AllocationNode readNode;
    /**
     * prepareWrite measures the space left in writeNode from this absolute position.
     */
    public long totalBytesRead;
    public final ParsableByteArray scratch;
    public AllocationNode writeNode;

    /**
     * All three pointers start on one node that covers [0, allocationLength) and has no
     * allocation; prepareWrite attaches one before the first write.
     */
    public SampleDataQueue(Allocator allocator) {
        this.allocator = allocator;
        this.allocationLength = allocator.allocationSize;
        this.scratch = new ParsableByteArray(32);
        AllocationNode allocationNode = new AllocationNode(0L, this.allocationLength);
        this.readHead = allocationNode;
        this.readNode = allocationNode;
        this.writeNode = allocationNode;
    }

    /**
     * Skips nodes that end at or before absolutePosition, then copies chunk by chunk. With
     * allocationLength 100, a node [100,200), position 150 and length 80, it copies 50 bytes from
     * allocation offset 50, moves to the next node, then copies 30 bytes from offset 0. It returns
     * the node holding the next unread byte, so calls can be chained. The nodes must already hold
     * allocations that cover the whole range.
     */
    public static AllocationNode copyFrom(AllocationNode node, long absolutePosition, ByteBuffer target, int length) {
        while (absolutePosition >= node.endPosition) {
            node = node.next;
        }
        while (length > 0) {
            int min = Math.min(length, (int) (node.endPosition - absolutePosition));
            Allocation allocation = node.allocation;
            target.put(allocation.data, ((int) (absolutePosition - node.startPosition)) + allocation.offset, min);
            length -= min;
            absolutePosition += min;
            if (absolutePosition == node.endPosition) {
                node = node.next;
            }
        }
        return node;
    }

    /**
     * Same walk as the ByteBuffer overload, but it writes from index 0 of target, so target needs
     * at least length elements.
     */
    public static AllocationNode copyFrom(AllocationNode node, long absolutePosition, byte[] target, int length) {
        while (absolutePosition >= node.endPosition) {
            node = node.next;
        }
        int remaining = length;
        while (remaining > 0) {
            int min = Math.min(remaining, (int) (node.endPosition - absolutePosition));
            Allocation allocation = node.allocation;
            System.arraycopy(allocation.data, ((int) (absolutePosition - node.startPosition)) + allocation.offset, target, length - remaining, min);
            remaining -= min;
            absolutePosition += min;
            if (absolutePosition == node.endPosition) {
                node = node.next;
            }
        }
        return node;
    }

    public static AllocationNode readEncryptionData(AllocationNode allocationNode, DecoderInputBuffer buffer, SampleQueue.SampleExtrasHolder extrasHolder, ParsableByteArray scratch) {
        int subsampleCount;
        AllocationNode current;
        AllocationNode node = allocationNode;
        // Flag 1073741824 means that a signal byte, an IV and possibly a subsample table come
        // before the sample bytes at extrasHolder.offset.
        if (buffer.getFlag(1073741824)) {
            long offset = extrasHolder.offset;
            scratch.reset(1);
            AllocationNode afterSignal = copyFrom(node, offset, scratch.data, 1);
            long position = offset + 1;
            byte signalByte = scratch.data[0];
            // The top bit of the signal byte marks subsample encryption, the rest is the IV size.
            boolean subsampleEncryption = (signalByte & 128) != 0;
            // For example, a signal byte of 0x88 gives subsample encryption with an 8-byte IV.
            int ivSize = signalByte & Byte.MAX_VALUE;
            CryptoInfo cryptoInfo = buffer.cryptoInfo;
            // The IV array is 16 bytes and is zero-filled when reused, so a shorter IV leaves
            // zeros in its tail.
            if (cryptoInfo.iv == null) {
                cryptoInfo.iv = new byte[16];
            } else {
                Arrays.fill(cryptoInfo.iv, (byte) 0);
            }
            AllocationNode afterIv = copyFrom(afterSignal, position, cryptoInfo.iv, ivSize);
            position += ivSize;
            if (subsampleEncryption) {
                scratch.reset(2);
                afterIv = copyFrom(afterIv, position, scratch.data, 2);
                position += 2;
                subsampleCount = scratch.readUnsignedShort();
            } else {
                subsampleCount = 1;
            }
            // Existing size arrays are reused when long enough, so they may be longer than
            // subsampleCount; numSubSamples tells how many entries apply.
            int[] clearDataSizes = cryptoInfo.numBytesOfClearData;
            if (clearDataSizes == null || clearDataSizes.length < subsampleCount) {
                clearDataSizes = new int[subsampleCount];
            }
            int[] encryptedDataSizes = cryptoInfo.numBytesOfEncryptedData;
            if (encryptedDataSizes == null || encryptedDataSizes.length < subsampleCount) {
                encryptedDataSizes = new int[subsampleCount];
            }
            if (subsampleEncryption) {
                // Each table entry is 6 bytes: a 2-byte clear size, then a 4-byte encrypted size.
                // Three subsamples need 18 bytes.
                int subsampleDataLength = subsampleCount * 6;
                scratch.reset(subsampleDataLength);
                current = copyFrom(afterIv, position, scratch.data, subsampleDataLength);
                position += subsampleDataLength;
                scratch.setPosition(0);
                for (int i = 0; i < subsampleCount; i++) {
                    clearDataSizes[i] = scratch.readUnsignedShort();
                    encryptedDataSizes[i] = scratch.readUnsignedIntToInt();
                }
            } else {
                current = afterIv;
                clearDataSizes[0] = 0;
                // Without a table, the whole remainder is one encrypted subsample. With size 1000
                // and 9 header bytes read (the signal byte plus an 8-byte IV), 991 bytes are
                // encrypted.
                encryptedDataSizes[0] = extrasHolder.size - ((int) (position - extrasHolder.offset));
            }
            SampleOutput.CryptoData cryptoData = extrasHolder.cryptoData;
            byte[] key = cryptoData.encryptionKey;
            byte[] iv = cryptoInfo.iv;
            int mode = cryptoData.cryptoMode;
            int encryptedBlocks = cryptoData.encryptedBlocks;
            int clearBlocks = cryptoData.clearBlocks;
            cryptoInfo.numSubSamples = subsampleCount;
            cryptoInfo.numBytesOfClearData = clearDataSizes;
            cryptoInfo.numBytesOfEncryptedData = encryptedDataSizes;
            cryptoInfo.key = key;
            cryptoInfo.iv = iv;
            cryptoInfo.mode = mode;
            cryptoInfo.encryptedBlocks = encryptedBlocks;
            cryptoInfo.clearBlocks = clearBlocks;
            MediaCodec.CryptoInfo frameworkCryptoInfo = cryptoInfo.frameworkCryptoInfo;
            frameworkCryptoInfo.numSubSamples = subsampleCount;
            frameworkCryptoInfo.numBytesOfClearData = clearDataSizes;
            frameworkCryptoInfo.numBytesOfEncryptedData = encryptedDataSizes;
            frameworkCryptoInfo.key = key;
            frameworkCryptoInfo.iv = iv;
            frameworkCryptoInfo.mode = mode;
            // Encryption patterns are only supported from API 24.
            if (ArrayUtil.SDK_INT >= 24) {
                CryptoInfo.PatternHolder patternHolder = cryptoInfo.patternHolder;
                MediaCodec.CryptoInfo.Pattern pattern = patternHolder.pattern;
                pattern.set(encryptedBlocks, clearBlocks);
                patternHolder.frameworkCryptoInfo.setPattern(pattern);
            }
            // Moving offset forward and shrinking size by the header length leaves extrasHolder
            // describing only what follows the header.
            long holderOffset = extrasHolder.offset;
            int bytesRead = (int) (position - holderOffset);
            extrasHolder.offset = holderOffset + bytesRead;
            extrasHolder.size -= bytesRead;
            node = current;
        }
        // Flag 268435456 means a 4-byte sample length follows, then the sample, then supplemental
        // data up to the end. With size 500 and a length of 480, 496 bytes remain after the length
        // field, and the last 16 go to supplementalData.
        if (buffer.getFlag(268435456)) {
            scratch.reset(4);
            AllocationNode afterSize = copyFrom(node, extrasHolder.offset, scratch.data, 4);
            int sampleSize = scratch.readUnsignedIntToInt();
            extrasHolder.offset += 4;
            extrasHolder.size -= 4;
            buffer.ensureSpaceForWrite(sampleSize);
            AllocationNode afterSample = copyFrom(afterSize, extrasHolder.offset, buffer.data, sampleSize);
            extrasHolder.offset += sampleSize;
            int supplementalSize = extrasHolder.size - sampleSize;
            extrasHolder.size = supplementalSize;
            ByteBuffer supplementalData = buffer.supplementalData;
            // supplementalData is reallocated only when it is missing or too small; otherwise
            // clear resets its position and limit for reuse.
            if (supplementalData == null || supplementalData.capacity() < supplementalSize) {
                buffer.supplementalData = ByteBuffer.allocate(supplementalSize);
            } else {
                buffer.supplementalData.clear();
            }
            return copyFrom(afterSample, extrasHolder.offset, buffer.supplementalData, extrasHolder.size);
        }
        // Without that flag, all remaining bytes are copied into buffer.data.
        buffer.ensureSpaceForWrite(extrasHolder.size);
        return copyFrom(node, extrasHolder.offset, buffer.data, extrasHolder.size);
    }

    /**
     * Releases every node that ends at or before absolutePosition; -1 means there is nothing to
     * discard. With allocationLength 100 and absolutePosition 250, nodes [0,100) and [100,200) are
     * released, and readHead becomes [200,300).
     */
    public void discardFully(long absolutePosition) {
        if (absolutePosition == -1) {
            return;
        }
        AllocationNode allocationNode;
        while (true) {
            allocationNode = this.readHead;
            if (absolutePosition < allocationNode.endPosition) {
                break;
            }
            Allocator pool = this.allocator;
            Allocation allocation = allocationNode.allocation;
            // Pushes the allocation back onto the pool's stack and wakes threads waiting on the
            // pool monitor.
            synchronized (pool) {
                Allocation[] availableAllocations = pool.availableAllocations;
                int availableCount = pool.availableCount;
                pool.availableCount = availableCount + 1;
                availableAllocations[availableCount] = allocation;
                pool.allocatedCount--;
                pool.notifyAll();
            }
            AllocationNode released = this.readHead;
            released.allocation = null;
            AllocationNode next = released.next;
            released.next = null;
            this.readHead = next;
        }
        // Keeps readNode from pointing at a released node.
        if (this.readNode.startPosition < allocationNode.startPosition) {
            this.readNode = allocationNode;
        }
    }

    /**
     * Returns how many of length bytes fit into writeNode, first giving it an allocation if it has
     * none. With writeNode [200,300), totalBytesRead 260 and length 100, it returns 40. It does
     * not move writeNode.
     */
    public int prepareWrite(int length) {
        Allocation allocation;
        AllocationNode allocationNode = this.writeNode;
        if (allocationNode.allocation == null) {
            Allocator pool = this.allocator;
            synchronized (pool) {
                pool.allocatedCount++;
                int availableCount = pool.availableCount;
                if (availableCount > 0) {
                    Allocation[] availableAllocations = pool.availableAllocations;
                    int index = availableCount - 1;
                    pool.availableCount = index;
                    allocation = availableAllocations[index];
                    Objects.requireNonNull(allocation);
                    // Nulling the popped slot leaves the pool with no reference to an allocation
                    // it has handed out.
                    pool.availableAllocations[pool.availableCount] = null;
                } else {
                    allocation = new Allocation(new byte[pool.allocationSize], 0);
                    int allocatedCount = pool.allocatedCount;
                    Allocation[] availableAllocations = pool.availableAllocations;
                    // Doubles the stack array once allocatedCount exceeds its length, so
                    // discardFully has a slot when the allocation comes back.
                    if (allocatedCount > availableAllocations.length) {
                        pool.availableAllocations = Arrays.copyOf(availableAllocations, availableAllocations.length * 2);
                    }
                }
            }
            // Appending the next node now lets copyFrom and later writes step past this node's
            // end.
            AllocationNode next = new AllocationNode(this.writeNode.endPosition, this.allocationLength);
            allocationNode.allocation = allocation;
            allocationNode.next = next;
        }
        return Math.min(length, (int) (this.writeNode.endPosition - this.totalBytesRead));
    }

    /**
     * List node spanning absolute bytes [startPosition, endPosition). Its allocation stays null
     * until prepareWrite fills it, and discardFully sets it to null again.
     */
    public static final class AllocationNode {
        public Allocation allocation;
        public long endPosition;
        public AllocationNode next;
        public long startPosition;

        public AllocationNode(long startPosition, int length) {
            Assertions.checkState(this.allocation == null);
            this.startPosition = startPosition;
            this.endPosition = startPosition + length;
        }
    }
}
