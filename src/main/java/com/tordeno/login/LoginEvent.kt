package com.tordeno.login

// Posted on the event bus after a successful login or registration
object LoginEvent
