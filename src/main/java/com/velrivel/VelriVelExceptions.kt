/*
 * Ten exception types, each carrying only a message, which VelriVel.throwException picks between
 * using counts of creates, destroys, pauses and stops together with saved-state and low-memory
 * flags; KotlinRulesTest lists the combination that selects each one.
 */
package com.velrivel

// The lifecycle states that VelriVel.throwException names.

class ExceptionCreateCountError(message: String) : Exception(message)
class ExceptionCreatePause(message: String) : Exception(message)
class ExceptionCreateStop(message: String) : Exception(message)
class ExceptionDestroyOnec(message: String) : Exception(message)
class ExceptionNoCreate(message: String) : Exception(message)
class ExceptionNoCreateButStop(message: String) : Exception(message)
class ExceptionOther(message: String) : Exception(message)
class ExceptionRecvLowMemory(message: String) : Exception(message)
class ExceptionRecvSave(message: String) : Exception(message)
class ExceptionRecvSaveAndLowMemory(message: String) : Exception(message)
