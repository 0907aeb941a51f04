/*
 * An event whose Process makes one CPVersionCloudCloudPartyVersion call with no arguments.
 */
package com.velrivel

class PREventAdClose : PRRenderThreadEvent {
    override fun Process() {
        CPVersionCloudCloudPartyVersion.CPInstanceDubaiCenterPlayerLow()
    }
}
