/*
 * Receives progress values; accept may throw, and CallAsyncObservable turns any throw into a
 * stream error.
 */
package com.evsatro.mothership.network.rx;

public interface FloatConsumer {

    void accept(float progress)throws  Exception ;

}
