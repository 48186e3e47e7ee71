/*
 * Each builder function stores its block in a field, replacing any block given before, and the
 * matching override calls whatever block is stored at the moment of the call. So the last block
 * given for an outcome wins, and a block set after the request still runs if it is in place before
 * the answer arrives.
 */
package ru.pelraro.permissions

/**
 * Builds the callbacks of a request: `requestPermissions(arrayOf(CAMERA)) { onGranted { ... } }`. An outcome without a
 * block does nothing.
 */
class PermissionCallbacksDSL : PermissionCallbacks {

    private var granted: () -> Unit = {}
    private var denied: (List<String>) -> Unit = {}
    private var neverAskAgain: (PermissionContract.View, List<String>) -> Unit = { _, _ -> }
    private var rationale: (PermissionRequest) -> Unit = {}

    fun onGranted(block: () -> Unit) {
        granted = block
    }

    fun onDenied(block: (List<String>) -> Unit) {
        denied = block
    }

    fun onNeverAskAgain(block: (PermissionContract.View, List<String>) -> Unit) {
        neverAskAgain = block
    }

    fun onShowRationale(block: (PermissionRequest) -> Unit) {
        rationale = block
    }

    /**
     * Kotlin tells onGranted() apart from onGranted(block) by their parameters, so the builder
     * functions and the callbacks can share names.
     */
    override fun onGranted() = granted()

    override fun onDenied(permissions: List<String>) = denied(permissions)

    override fun onNeverAskAgain(view: PermissionContract.View, permissions: List<String>) = neverAskAgain(view, permissions)

    override fun onShowRationale(request: PermissionRequest) = rationale(request)
}
