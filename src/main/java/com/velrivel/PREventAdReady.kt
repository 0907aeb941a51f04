/*
 * An event whose Process makes one CPVersionCloudCloudPartyVersion call with no arguments.
 */
package com.velrivel

class PREventAdReady : PRRenderThreadEvent {
    override fun Process() {
        CPVersionCloudCloudPartyVersion.CPPtrDensityThriftRectName()
    }
}
