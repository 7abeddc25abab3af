package com.sylevo.cp365.events;

/** Posted on the EventBus to finish every open screen. */
public class CloseActivityEvent {
}
