/*
 * Walks a file tree lazily as a Sequence, producing each file only when the iterator asks for it,
 * and each call to iterator starts a new walk from start. The iterator keeps a stack with one node
 * per open directory. The top node hands out the next entry, and a subdirectory gets its own node
 * pushed instead of being emitted by its parent. The direction, applied through directoryNode,
 * decides whether a directory comes before or after its contents.
 */
package unnamed

import java.io.File
import java.util.ArrayDeque

/**
 * Lazily walks a file tree, visiting directories in the given direction.
 */
class FileTreeWalker(val start: File, val direction: FileWalkDirection) : Sequence<File> {
    override fun iterator(): Iterator<File> = WalkIterator()

    abstract class DirectoryNode(rootDir: File) : WalkNode(rootDir)

    inner class WalkIterator : AbstractIterator<File>() {
        val stack = ArrayDeque<WalkNode>()

        init {
            // A start that is neither a directory nor a file, such as a missing path, ends the
            // walk before any file is produced.
            if (start.isDirectory)
                stack.push(directoryNode(start))
            else if (start.isFile)
                stack.push(SingleFileNode(start))
            else
                done()
        }

        override fun computeNext() {
            var nextFile: File? = null
            while (true) {
                val rootNode = stack.peek()

                if (rootNode == null) {
                    nextFile = null
                    break
                }

                nextFile = rootNode.nextFile()
                // A drained node is popped so that its parent resumes at its next entry; an empty
                // stack ends the walk.
                if (nextFile == null) {
                    stack.pop()
                    continue
                }
                // An entry is emitted when it is the node's own directory or is not a directory,
                // while a subdirectory is pushed and asked for its first entry on the next loop.
                // For example, a/ holds b.txt and c/, c/ holds d, and listings come in that order;
                // top-down then yields a, b.txt, c, d and bottom-up yields b.txt, d, c, a.
                if (nextFile == rootNode.root || !nextFile.isDirectory || stack.size >= Int.MAX_VALUE) {
                    break
                }
                stack.push(directoryNode(nextFile))
            }

            if (nextFile != null) {
                setNext(nextFile)
            } else {
                done()
            }
        }

        fun directoryNode(root: File): DirectoryNode {
            return when (direction) {
                FileWalkDirection.TOP_DOWN -> TopDownDirectoryNode(root)
                FileWalkDirection.BOTTOM_UP -> BottomUpDirectoryNode(root)
            }
        }

        /** Returns the directory itself first, then its children. */
        inner class TopDownDirectoryNode(root: File) : DirectoryNode(root) {
            var rootVisited = false
            var filesList: Array<File>? = null
            var fileIndex = 0

            /**
             * Returns the root first, then lists the children on the next call; a null or empty
             * listing, or the end of the array, ends the node.
             */
            override fun nextFile(): File? {
                if (!rootVisited) {
                    rootVisited = true
                    return root
                }

                var filesArray = filesList
                if (filesArray != null && fileIndex >= filesArray.size)
                    return null

                if (filesArray == null) {
                    filesArray = root.listFiles()
                    filesList = filesArray

                    if (filesArray == null)
                        return null

                    if (filesArray.size == 0) // empty, no files
                        return null
                }

                return filesArray[fileIndex++]
            }
        }

        /** Returns the children first, then the directory itself. */
        inner class BottomUpDirectoryNode(root: File) : DirectoryNode(root) {
            var filesList: Array<File>? = null
            var fileIndex = 0
            var rootVisited = false
            var exhausted = false

            /**
             * Lists the children on the first call, hands them out in order, then returns the root
             * once; a null listing marks the node exhausted, so only the root follows.
             */
            override fun nextFile(): File? {
                return if (!exhausted && filesList == null) {
                    val filesArray = root.listFiles()
                    filesList = filesArray
                    if (filesArray == null)
                        exhausted = true
                    val list = filesArray
                    if (list != null && fileIndex < list.size) {
                        list[fileIndex++]
                    } else {
                        if (!rootVisited) {
                            rootVisited = true
                            root
                        } else {
                            null
                        }
                    }
                } else {
                    val filesArray = filesList
                    if (filesArray != null && fileIndex < filesArray.size) {
                        filesArray[fileIndex++]
                    } else {
                        if (!rootVisited) {
                            rootVisited = true
                            root
                        } else {
                            null
                        }
                    }
                }
            }
        }

        inner class SingleFileNode(root: File) : WalkNode(root) {
            var visited = false

            override fun nextFile(): File? {
                if (visited) return null
                visited = true
                return root
            }
        }
    }

    /**
     * A source of entries for the walk, whose nextFile returns null once the node has nothing more
     * to give.
     */
    abstract class WalkNode(val root: File) {
        abstract fun nextFile(): File?
    }
}
