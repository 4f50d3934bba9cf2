// Stand-in for lifecycle-reactivestreams-ktx 2.3 (Publisher.toLiveData), written from the app's callers.
package androidx.lifecycle

import org.reactivestreams.Publisher

fun <T> Publisher<T>.toLiveData(): LiveData<T> = LiveDataReactiveStreams.fromPublisher(this)
