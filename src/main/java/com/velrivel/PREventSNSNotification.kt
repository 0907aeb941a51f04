/*
 * An event whose Process makes one CPVersionCloudCloudPartyVersion call with no arguments.
 */
package com.velrivel

class PREventSNSNotification : PRRenderThreadEvent {

    override fun Process() {
        CPVersionCloudCloudPartyVersion.CBugPosFormatSetupMeshHorseHeader()
    }
}
