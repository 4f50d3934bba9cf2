/*
 * Lets Play Services Task listeners be passed as Kotlin lambdas run on a chosen Executor. Each
 * function wraps its lambda in the matching listener interface and returns the same task, so calls
 * can be chained.
 */
package ru.taltavia.faktura.common

import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import java.util.concurrent.Executor

/**
 * Like the other three, this delegates to the member overload, since a member with the same
 * signature would shadow an extension.
 */
fun <TResult> Task<TResult>.addOnSuccessListener(
    executor: Executor,
    listener: (TResult) -> Unit
): Task<TResult> = addOnSuccessListener(executor, OnSuccessListener(listener))

fun <TResult> Task<TResult>.addOnFailureListener(
    executor: Executor,
    listener: (Exception) -> Unit
): Task<TResult> = addOnFailureListener(executor, OnFailureListener(listener))

fun <TResult> Task<TResult>.addOnCompleteListener(
    executor: Executor,
    listener: (Task<TResult>) -> Unit
): Task<TResult> = addOnCompleteListener(executor, OnCompleteListener(listener))

fun <TResult> Task<TResult>.addOnCanceledListener(
    executor: Executor,
    listener: () -> Unit
): Task<TResult> = addOnCanceledListener(executor, OnCanceledListener(listener))
