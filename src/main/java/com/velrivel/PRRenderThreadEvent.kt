/*
 * A single-method interface; the work to run goes in Process, named as it stands.
 */
package com.velrivel

/**
 * Work queued by VelriVel on the UI thread and processed once on the render thread.
 */
interface PRRenderThreadEvent {
    fun Process()
}
