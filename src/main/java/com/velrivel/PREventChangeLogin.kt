/*
 * An event whose Process makes one CPVersionCloudCloudPartyVersion call with no arguments.
 */
package com.velrivel

class PREventChangeLogin : PRRenderThreadEvent {
    override fun Process() {
        CPVersionCloudCloudPartyVersion.CRCRayTangentZoomTypeInt()
    }
}
