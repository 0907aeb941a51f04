/*
 * Stand-in for the native game engine (libalienzone.so). The real engine is not part of this
 * project; this library only logs each call the Java/Kotlin code makes into the engine, with its
 * arguments, one line per call: Name(arg, arg, ...).
 *
 * Lines are appended to the file named by ENGINE_STUB_LOG when it is set and non-empty (opened,
 * written, flushed and closed on every call), otherwise written to stderr.
 */
#define _POSIX_C_SOURCE 200809L /* open_memstream */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>

/* types holds one letter per argument: s String, i int, f float, z boolean, o AssetManager. */
static void logcall(JNIEnv *env, const char *name, const char *types, ...)
{
    char *line;
    size_t len;
    FILE *m = open_memstream(&line, &len);
    va_list ap;

    if (!m)
        return;
    fprintf(m, "%s(", name);
    va_start(ap, types);
    for (const char *t = types; *t; t++) {
        if (t != types)
            fputs(", ", m);
        switch (*t) {
        case 's': {
            jstring s = va_arg(ap, jstring);
            const char *c = s ? (*env)->GetStringUTFChars(env, s, NULL) : NULL;
            fputs(c ? c : "null", m);
            if (c)
                (*env)->ReleaseStringUTFChars(env, s, c);
            break;
        }
        case 'i': fprintf(m, "%d", va_arg(ap, int)); break;
        case 'f': fprintf(m, "%g", va_arg(ap, double)); break; /* jfloat is promoted */
        case 'z': fputs(va_arg(ap, int) ? "true" : "false", m); break;
        case 'o': va_arg(ap, jobject); fputs("AssetManager", m); break;
        }
    }
    va_end(ap);
    fputs(")\n", m);
    fclose(m);

    const char *path = getenv("ENGINE_STUB_LOG");
    FILE *out = path && *path ? fopen(path, "a") : NULL;
    fwrite(line, 1, len, out ? out : stderr); /* falls back to stderr if the file can't be opened */
    fflush(out ? out : stderr);
    if (out)
        fclose(out);
    free(line);
}

#define PARAMS(...) __VA_ARGS__

/* Instance natives of CFloatMemVolumeEnvCaptionBackupNative (J0: no arguments). */
#define J(name, types, params, ...)                                                            \
    JNIEXPORT void JNICALL Java_com_velrivel_CFloatMemVolumeEnvCaptionBackupNative_##name(     \
        JNIEnv *env, jobject obj, PARAMS params) { logcall(env, #name, types, __VA_ARGS__); }
#define J0(name)                                                                               \
    JNIEXPORT void JNICALL Java_com_velrivel_CFloatMemVolumeEnvCaptionBackupNative_##name(     \
        JNIEnv *env, jobject obj) { logcall(env, #name, ""); }

/* Kotlin @JvmStatic externals of a companion object, static natives of the outer class (K0: no
 * arguments). */
#define K(outer, name, types, params, ...)                                                     \
    JNIEXPORT void JNICALL Java_com_velrivel_##outer##_##name(                                 \
        JNIEnv *env, jclass cls, PARAMS params) { logcall(env, #name, types, __VA_ARGS__); }
#define K0(outer, name)                                                                        \
    JNIEXPORT void JNICALL Java_com_velrivel_##outer##_##name(                                 \
        JNIEnv *env, jclass cls) { logcall(env, #name, ""); }

/* --- CFloatMemVolumeEnvCaptionBackupNative.java --- */
J(CConnectionSpecularLeftIntervalOpen, "s", (jstring a), a)
J(CDirStateActionCloseIBTcp, "ssoiifsssssszz",
  (jstring a, jstring b, jobject c, jint d, jint e, jfloat f, jstring g, jstring h, jstring i,
   jstring j, jstring k, jstring l, jboolean m, jboolean n),
  a, b, c, d, e, f, g, h, i, j, k, l, m, n)
J(CHoldJsonVolumeXProjCenterRot, "ss", (jstring a, jstring b), a, b)
J(CPFormatLockStatusPartyLow, "i", (jint a), a)
J0(CPExceptionForegroundSpaceScanDocDefaultImage)
J(CPEmissivePassUserUpNextRedisDensity, "iffff",
  (jint a, jfloat b, jfloat c, jfloat d, jfloat e), a, b, c, d, e)
J(CRCRenderTaskMainAtomicFrame, "iff", (jint a, jfloat b, jfloat c), a, b, c)
J(CRCThriftAlbumUserAchievementLoginInfo, "iff", (jint a, jfloat b, jfloat c), a, b, c)
J0(CPSafePowerPrimitiveLockLive)
J0(CRCIntervalBufferFinalRedisButtonBashActivity)
J(CRCWriteClientOrderCRCMemResultClosedTranslate, "iii", (jint a, jint b, jint c), a, b, c)
J(CStaticPayStreamFrameOnline, "iff", (jint a, jfloat b, jfloat c), a, b, c)
J(CRCVector2MapSwapSizeRight, "ss", (jstring a, jstring b), a, b)
J(CPUpGroupAffectCastName, "sssiiss",
  (jstring a, jstring b, jstring c, jint d, jint e, jstring f, jstring g), a, b, c, d, e, f, g)
J(CVector3OpSpecularAccumGiftcardClsCRC, "ssi", (jstring a, jstring b, jint c), a, b, c)
J(CProtoIBOpenHardGlslOpacityCls, "sssiiss",
  (jstring a, jstring b, jstring c, jint d, jint e, jstring f, jstring g), a, b, c, d, e, f, g)
J(CRCWarningLeftDownCountryRender, "sss", (jstring a, jstring b, jstring c), a, b, c)
J0(CTagsAtomicLangCenterSoft)
J(CPassEncodeMatrixRecoverSetup, "i", (jint a), a)
J0(CDelayElunaVector3BoundingMisc)
J(CPPayDiffuseUserIconOnlineHelperPtrDawn, "ii", (jint a, jint b), a, b)
J0(CPPtrAdRouterMethodStr)
J0(CPInterstitialParentModelCacheDoc)

/* --- CPVersionCloudCloudPartyVersion.kt --- */
#define V(...) K(CPVersionCloudCloudPartyVersion, __VA_ARGS__)
#define V0(name) K0(CPVersionCloudCloudPartyVersion, name)
V(CBatteryNormalRightGameInfoNative, "sss", (jstring a, jstring b, jstring c), a, b, c)
V0(CBugPosFormatSetupMeshHorseHeader)
V(CClsMinSignMobTiny, "s", (jstring a), a)
V(CDeltaPackageOpenDogXProj, "iff", (jint a, jfloat b, jfloat c), a, b, c)
V(CLangBackAccumSpecularTask, "ii", (jint a, jint b), a, b)
V0(CLoginBashTransScanModel)
V(CPActionChangedEncodeIBStr, "iffff",
  (jint a, jfloat b, jfloat c, jfloat d, jfloat e), a, b, c, d, e)
V(CPAffectTaskHeightGiftcardModel, "i", (jint a), a)
V(CPDeclTaskCatAxisScreen, "iff", (jint a, jfloat b, jfloat c), a, b, c)
V(CPDefinedFunderConnectionStorageAccum, "iii", (jint a, jint b, jint c), a, b, c)
V0(CPInstanceDubaiCenterPlayerLow)
V(CPMtrlPtrCallbackShellMemWeb, "ss", (jstring a, jstring b), a, b)
V0(CPPtrDensityThriftRectName)
V(CPSafeConnAlbumLangConfig, "iff", (jint a, jfloat b, jfloat c), a, b, c)
V(CPSafeResultPrimitiveNodeScoreResponse, "sssiiss",
  (jstring a, jstring b, jstring c, jint d, jint e, jstring f, jstring g), a, b, c, d, e, f, g)
V(CPSpecularScriptDepthVoidAccum, "i", (jint a), a)
V0(CRCHorseNotifyConnectionSeekRoot)
V(CRCMatrixMtrlForegroundDefinedChannel, "ssoiifssssssiz",
  (jstring a, jstring b, jobject c, jint d, jint e, jfloat f, jstring g, jstring h, jstring i,
   jstring j, jstring k, jstring l, jint m, jboolean n),
  a, b, c, d, e, f, g, h, i, j, k, l, m, n)
V0(CRCRayTangentZoomTypeInt)
V(CRCTinyShaderArrayValueImage, "ss", (jstring a, jstring b), a, b)
V(CRCVector2ChannelTaskStaticStaticHandle, "ssi", (jstring a, jstring b, jint c), a, b, c)
V(CRCZoneCeuiEngineTextureShellContext, "sssiiss",
  (jstring a, jstring b, jstring c, jint d, jint e, jstring f, jstring g), a, b, c, d, e, f, g)
V0(CServerAudioUpTrueConsole)

/* --- CPPriceTestSpecularAffectWidth.kt --- */
#define P(...) K(CPPriceTestSpecularAffectWidth, __VA_ARGS__)
#define P0(name) K0(CPPriceTestSpecularAffectWidth, name)
P(CFormatManagerPanelOnlyConnectionClsMob, "iii", (jint a, jint b, jint c), a, b, c)
P(CPFirstQuardPriceSignDocVoid, "iffff",
  (jint a, jfloat b, jfloat c, jfloat d, jfloat e), a, b, c, d, e)
P(CBashActivityReduceSysIOEmptyGiftcard, "ssi", (jstring a, jstring b, jint c), a, b, c)
P(CEventFalseNativeDogList, "i", (jint a), a)
P(CPowerConfigStatusLibHold, "iff", (jint a, jfloat b, jfloat c), a, b, c)
P(CRCCastRootOfMessageSpaceOpacityStatus, "iff", (jint a, jfloat b, jfloat c), a, b, c)
P(CRotResultColorNativeTranslate, "iff", (jint a, jfloat b, jfloat c), a, b, c)
P0(CPStationNumberEnvCacheFailedMesh)
P0(CPDensityPackPanelOnlyAxis)
P(CPEmissiveDriverInterfaceHeaderBugDuplicate, "ii", (jint a, jint b), a, b)
P(CRCFloatDateHdWallpaperRay, "i", (jint a), a)
P(CPButtonVoidFromNameMemStorage, "ssoiifssssssiz",
  (jstring a, jstring b, jobject c, jint d, jint e, jfloat f, jstring g, jstring h, jstring i,
   jstring j, jstring k, jstring l, jint m, jboolean n),
  a, b, c, d, e, f, g, h, i, j, k, l, m, n)
P0(CRCTangentShellCeuiDeltaMoving)
P0(CPCountDriverDirAtomContextCloudHostPool)
P0(CConnTimeVector3PonyConnection)
P(CRCLocalizeProfileColorFrameCallbackInternal, "ss", (jstring a, jstring b), a, b)
P(CAtomThreadSocketInputComplete, "sssiiss",
  (jstring a, jstring b, jstring c, jint d, jint e, jstring f, jstring g), a, b, c, d, e, f, g)
P(CLiveRedisCenterInterstitialValid, "sssiiss",
  (jstring a, jstring b, jstring c, jint d, jint e, jstring f, jstring g), a, b, c, d, e, f, g)
P(CRCVector4EndListCursorWidth, "ss", (jstring a, jstring b), a, b)
P0(CPHandleRedisChannelMatrixShell)
P(CPRspiTaskDefaultSysIOTuneHeightActivityStatic, "sss", (jstring a, jstring b, jstring c), a, b, c)
P0(CPRectProtobufWndDriverInterface)
P(CRCNotifyValidRunGlslRelease, "s", (jstring a), a)
