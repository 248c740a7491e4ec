package references

/**
 * What [app.scope.ReferenceListener.onReferenceChanged] reports. The shrunk build kept no members
 * of it that the app calls.
 */
interface NavAnimations
