package co.ixrinex.android.libraries.models;

/**
 * The additionalData of a OneSignal push. An app suggestion is stored as it is and read back as
 * a ServerMessage at the next start.
 */
public class TargetActivityAction extends ServerMessage {
}
