package event

/**
 * Posted when the stored chats were replaced (Drive restore), so screens reload them.
 */
object RefreshAllDataEvent
