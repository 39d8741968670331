package event

// Posted on the event bus by UserSession.clear() after a logout or account deletion
object LogOutEvent
