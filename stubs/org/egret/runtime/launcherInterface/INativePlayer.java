// Stand-in for the Egret runtime's player interface: only the nested interface that games call through.
package org.egret.runtime.launcherInterface;

public interface INativePlayer {
    interface INativeInterface {
        void callback(String message);
    }
}
