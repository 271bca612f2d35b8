package adapter;

/**
 * Receives the chosen template's local file and remote URI.
 */
public interface TemplateLoadedListener {
    /**
     * Takes the local path first and the remote URI second; keep this order.
     */
    void loaded(String localPath, String remoteUri);
}
