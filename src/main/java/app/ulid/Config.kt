/*
 * Keeps the MainExecutor it is given, which runs blocks on the main thread.
 */
package app.ulid

import app.background.MainExecutor

class Config(private val mainExecutor: MainExecutor)
