/*
 * Gathers static helpers that share no logic: Kotlin reflection type and attribute utilities,
 * coroutine result wrapping and in-place block startup, Material shape and shadow updates,
 * geometry and colour math, placeholder string formatting, and resource lookups. The suppressions
 * let the file reach members of kotlin-reflect and kotlinx.coroutines that are marked internal.
 * Resource helpers read the stored application, so it must be assigned before they run, and scope
 * caches its result in coroutineScope. The class itself gives every interface it implements a
 * fixed, minimal answer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_RECEIVER_TYPE")

package app.utils

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.RectF
import android.os.Bundle
import android.view.View
import android.view.ViewParent
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import com.chad.library.adapter.base.animation.BaseAnimation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.resources.MaterialAttributes
import com.google.android.material.shape.CornerTreatment
import com.google.android.material.shape.CutCornerTreatment
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import conditions.Condition
import app.event.Event
import events.EventListener
import java.util.UUID
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.math.hypot
import kotlin.math.max
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.types.AnnotationsTypeAttribute
import kotlin.reflect.jvm.internal.impl.types.FlexibleType
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.TypeAttribute
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes
import kotlin.reflect.jvm.internal.impl.types.AnnotationsTypeAttributeKt
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.CompletedWithCancellation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.internal.ContextScope
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.unboxState
import lifecycle.Releasable
import logging.Logger2
import org.simple.eventbus.EventBus
import prefs.KeyValueStore

/**
 * Has no state, so every instance behaves the same: evaluate is always true, animators gives one
 * fade-in, and release and onEvent do nothing.
 */
class CommonUtils() : Condition, BaseAnimation, Releasable, EventListener, SuccessContinuation<Bundle, Bundle> {

    // Both arguments are ignored.
    constructor(flag: Boolean, configuration: Configuration) : this()

    companion object {

        // Must be assigned before getIntOrZero or getStringSafely run; it is read before
        // runCatching starts, so an unassigned value throws instead of being caught.
        @JvmStatic
        lateinit var application: Application

        // Cache filled by the first read of scope; setting it back to null makes the next read
        // build a fresh scope.
        @JvmField
        var coroutineScope: ContextScope? = null

        // The three shared instances are distinct objects with identical behaviour.
        @JvmField
        val defaultInstance: CommonUtils = CommonUtils()

        @JvmField
        val emptyInstance: CommonUtils = CommonUtils()

        @JvmField
        val nullInstance: CommonUtils = CommonUtils()

        @JvmStatic
        fun KotlinType.asFlexibleType(): FlexibleType {
            // Throws ClassCastException when the unwrapped type is not flexible, so check with
            // isFlexible first.
            return this.unwrap() as FlexibleType
        }

        @JvmStatic
        fun KotlinType.isFlexible(): Boolean {

            return this.unwrap() is FlexibleType
        }

        // For a platform type this is the non-null side, String for String!; for a plain type the
        // unwrapped type itself is returned.
        @JvmStatic
        fun KotlinType.flexibleLowerBound(): SimpleType =
            when (val type = this.unwrap()) {
                is FlexibleType -> type.lowerBound
                else -> type as SimpleType
            }

        // The nullable side of a platform type, String? for String!; for a plain type the
        // unwrapped type itself is returned.
        @JvmStatic
        fun KotlinType.flexibleUpperBound(): SimpleType =
            when (val type = this.unwrap()) {
                is FlexibleType -> type.upperBound
                else -> type as SimpleType
            }


        // Tri-state decoding: 1 gives true, 0 gives false, any other byte gives null.
        @JvmStatic
        fun Byte.toBoolean(): Boolean? = when (this) {
            1.toByte() -> true
            0.toByte() -> false
            else -> null
        }

        // Inverse of Byte.toBoolean, so null maps to -1, which decodes back to null.
        @JvmStatic
        fun Boolean?.toByte(): Byte = when (this) {
            true -> 1
            false -> 0
            else -> -1
        }

        // Empty annotations map to the shared empty set; otherwise the result holds a single
        // annotations attribute.
        @JvmStatic
        fun Annotations.toTypeArguments(): TypeAttributes {
            return if (isEmpty()) (TypeAttributes.Companion).empty
            else (TypeAttributes.Companion).create(listOf(AnnotationsTypeAttribute(this)))
        }

        // Replaces the custom annotations attribute, keeping all other attributes.
        @JvmStatic
        fun TypeAttributes.withAnnotations(newAnnotations: Annotations): TypeAttributes {
            // Nothing to replace when annotations already gives the very same instance.
            if (AnnotationsTypeAttributeKt.getAnnotations(this) === newAnnotations) {
                return this
            }
            // First strips the old annotations attribute, then adds the new one unless it is
            // empty.
            var attributes = this
            val oldAnnotations = AnnotationsTypeAttributeKt.getAnnotationsAttribute(this)
            if (oldAnnotations != null) {
                attributes = if (!isEmpty()) {
                    val list = ArrayList<TypeAttribute<*>>()
                    for (attribute in arrayMap) {
                        if (attribute != oldAnnotations) {
                            list.add(attribute)
                        }
                    }
                    // A new TypeAttributes is built only when filtering changed the count compared to arrayMap.size;
                    // otherwise the receiver is kept.
                    if (list.size != arrayMap.size) (TypeAttributes.Companion).create(list) else this
                } else {
                    this
                }
            }
            // With empty new annotations the result is the receiver minus its old annotations
            // attribute.
            if (!newAnnotations.iterator().hasNext() && newAnnotations.isEmpty()) {
                return attributes
            }
            val customAnnotations = AnnotationsTypeAttribute(newAnnotations)
            val id = (TypeAttributes.Companion).getId(customAnnotations.key)
            // Adds only when no attribute occupies that slot, which after the removal above is the
            // normal case.
            if (attributes.arrayMap.get(id) == null) {
                attributes = if (attributes.isEmpty()) {
                    // A single attribute can be wrapped directly; merging with existing ones goes
                    // through create.
                    TypeAttributes(listOf(customAnnotations))
                } else {
                    (TypeAttributes.Companion).create(attributes.toList() + customAnnotations)
                }
            }
            return attributes
        }

        @JvmStatic
        fun Variance.toTypeVariance(): TypeVariance =
            when (this) {
                // One-to-one mapping; the when covers every Variance constant.
                Variance.INVARIANT -> TypeVariance.INV
                Variance.IN_VARIANCE -> TypeVariance.IN
                Variance.OUT_VARIANCE -> TypeVariance.OUT
            }

        // Success with a handler becomes CompletedWithCancellation, success without one is the
        // bare value, possibly null, and failure becomes CompletedExceptionally; unwrapFailure
        // reverses only the failure case.
        @JvmStatic
        fun wrapResult(valueOrException: Result<Any?>, l: ((Throwable) -> Unit)?): Any? {
            return when (val exceptionOrNull = valueOrException.exceptionOrNull()) {
                null -> if (l != null) CompletedWithCancellation(valueOrException.getOrNull(), l) else valueOrException.getOrNull()
                else -> CompletedExceptionally(exceptionOrNull)
            }
        }

        // Runs the block in place and returns its result, or COROUTINE_SUSPENDED when it has not completed yet.
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T, R> ScopeCoroutine<T>.startBlockOrReturn(receiver: R, block: suspend R.() -> T): Any? {
            // The cast calls the suspend lambda directly with this coroutine as its continuation,
            // and a synchronous throw becomes CompletedExceptionally so it follows the same
            // completion path as a returned value.
            val result: Any? = try {
                (block as (R, Continuation<T>) -> Any?).invoke(receiver, this)
            } catch (e: Throwable) {
                CompletedExceptionally(e)
            }
            if (result === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
            // Completes the job with the result; if children are still running the caller sees a
            // suspension, an exceptional state is rethrown, and anything else is unboxed.
            val state = makeCompletingOnce(result)
            if (state === COMPLETING_WAITING_CHILDREN) {
                return COROUTINE_SUSPENDED
            }
            if (state is CompletedExceptionally) {
                throw state.cause
            }
            return state.unboxState()
        }

        // 0 gives rounded corners, 1 cut corners, and any other value falls back to rounded.
        @JvmStatic
        fun createStrategy(arg: Int): CornerTreatment = when (arg) {
            0 -> RoundedCornerTreatment()
            1 -> CutCornerTreatment()
            else -> RoundedCornerTreatment()
        }

        @JvmStatic
        fun unwrapFailure(any: Any?): Result<Any?> =
            if (any is CompletedExceptionally) Result.failure(any.cause) else Result.success(any)

        // Null arguments print as "null", and a throwing toString is logged and replaced by the
        // class name, identity hash and exception class.
        @JvmStatic
        fun lenientFormat(
                template: String, vararg args: Any?): String {
            @Suppress("UNCHECKED_CAST")
            val values = args as Array<Any?>
            for (index in values.indices) {
                val arg = values[index]
                values[index] = if (arg == null) {
                    "null"
                } else {
                    try {
                        arg.toString()
                    } catch (e: Exception) {
                        val objectToString = arg.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(arg))
                        Logger.getLogger("com.google.common.base.Strings").logp(
                                Level.WARNING,
                                "com.google.common.base.Strings",
                                "lenientToString",
                                "Exception during lenientFormat for $objectToString",
                                e)
                        "<" + objectToString + " threw " + e.javaClass.name + ">"
                    }
                }
            }

            // start substituting the arguments into the '%s' placeholders
            val builder = StringBuilder(
                    template.length + 16 * args.size)
            var templateStart = 0
            var i = 0
            // Trace: "x %s" with args 1, 2, 3 finds the placeholder at index 2, appends "x 1",
            // finds no more placeholders, and the leftovers yield "x 1 [2, 3]"; surplus
            // placeholders stay literal.
            while (i < args.size) {
                val placeholderStart = template.indexOf("%s", templateStart)
                if (placeholderStart == -1) {
                    break
                }
                builder.append(template, templateStart, placeholderStart)
                builder.append(args[i++])
                templateStart = placeholderStart + 2
            }
            builder.append(template, templateStart, template.length)

            // if we run out of placeholders, append the extra args in square braces
            if (i < args.size) {
                builder.append(" [")
                builder.append(args[i++])
                while (i < args.size) {
                    builder.append(", ")
                    builder.append(args[i++])
                }
                builder.append(']')
            }
            return builder.toString()
        }


        @JvmStatic
        fun View.setShadowElevation(f: Float) {
            val drawable = this.background
            if(drawable is MaterialShapeDrawable) {
                drawable.elevation = f
            }
        }

        @JvmStatic
        fun View.refreshShadow() {
            val drawable = this.background
            if(drawable is MaterialShapeDrawable) {
                this.updateShadowOffset(drawable)
            }
        }

        @JvmStatic
        fun View.updateShadowOffset(drawable: MaterialShapeDrawable) {
            // With the elevation overlay disabled the parent elevation is not updated at all.
            if (!drawable.isElevationOverlayEnabled) {
                return
            }
            var offset = 0f

            var parent: ViewParent? = this.parent
            // Sums the elevation of every ancestor View and stops at the first parent that is not
            // a View; parents at 4 and 2 give 6.
            while(parent is View) {
                offset += ViewCompat.getElevation(parent)
                parent = (parent as View).parent
            }

            // Assigned only when the summed value differs from the stored one.
            if(drawable.parentAbsoluteElevation != offset) {
                drawable.parentAbsoluteElevation = offset
            }

        }


        @JvmStatic
        fun getIntOrZero(resId: Int): Int = application.runCatching {
            ContextCompat.getColor(this, resId)
        }.onFailure { Logger2.logError(it) }.getOrDefault(0)

        // Throws when the theme lacks the attribute; the view's class name is passed for the error
        // message.
        @JvmStatic
        fun View.resolveViewAttr(index: Int): Int =
            MaterialAttributes.resolveOrThrow(context, index, javaClass.canonicalName)

        // Euclidean distance: (0,0) to (3,4) gives 5.
        @JvmStatic
        fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
            val x = x2 - x1
            val y = y2 - y1
            return hypot(x, y).toFloat()
        }

        @JvmStatic
        fun RectF.rectToPoints(): FloatArray {
            // Corners as x,y pairs: top-left, top-right, bottom-right, bottom-left.
            return floatArrayOf(
                this.left,
                this.top,
                this.right,
                this.top,
                this.right,
                this.bottom,
                this.left,
                this.bottom
            )
        }

        @JvmStatic
        fun rectOfPoints(points: FloatArray): RectF {
            // Infinite starting edges let the first point set every side; with no points sort
            // swaps them, giving an infinite rectangle.
            val rect = RectF(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY)
            // Reads x,y pairs; a trailing unpaired value is ignored.
            for (i in 1 until points.size step 2) {
                // Rounds to one decimal: 1.26 gives 1.3 and -1.25 gives -1.2.
                val x: Float = Math.round(points[i - 1] * 10) / 10f
                val y: Float = Math.round(points[i] * 10) / 10f

                rect.left = if (x < rect.left) x else rect.left
                rect.top = if (y < rect.top) y else rect.top
                rect.right = if (x > rect.right) x else rect.right
                rect.bottom = if (y > rect.bottom) y else rect.bottom
            }

            rect.sort()
            return rect
        }

        @JvmStatic
        fun playTogetherWithDelay(set: AnimatorSet, animatorList: MutableList<Animator?>) {
            //获取动画执行时间
            var duration = 0L
            for(animator in animatorList) {
                // A null entry throws NullPointerException here.
                animator!!
                duration = max(duration, animator.startDelay + animator.duration)
            }
            //构造一个空的属性动画
            val anim = ValueAnimator.ofInt(0, 0)
            // Delays of 100+300 and 0+250 give 400, so the empty animator spans the longest child
            // and the set lasts that long; the caller's list gains it at index 0.
            anim.duration = duration

            animatorList.add(0, anim)
            set.playTogether(animatorList)

        }

        @JvmStatic
        fun NameResolver.getStringValue(index: Int): Name {
            // The first character of the stored string decides whether a special or an ordinary
            // name is built.
            return Name.guessByFirstCharacter(getString(index))
        }

        @JvmStatic
        fun Context.resolveThemeAttrData(resId: Int): Int {
            // Gives 0 when the attribute does not resolve in this context's theme.
            return MaterialAttributes.resolve(this, resId)?.data ?: 0

        }

        @JvmStatic
        fun createDefaultHolder(): CompletableJob {
            // Has no parent, and a failing child does not cancel its siblings.
            return SupervisorJob(null)
        }

        @JvmStatic
        fun createEmptyHolder(): CompletableDeferred<Any?> {
            // A parentless deferred that stays incomplete until completed by hand.
            return CompletableDeferred(null)
        }

        @JvmStatic
        fun applyAlphaFactor(color: Int, color2: Int, factor: Float): Int {
            // Scales color2's alpha by factor and composites it over color; alpha 200 at factor
            // 0.5 gives 100, and a product outside 0..255 is rejected by setAlphaComponent.
            return ColorUtils.compositeColors(
                ColorUtils.setAlphaComponent(
                    color2,
                    Math.round(Color.alpha(color2) * factor)
                ),
                color
            )
        }

        @JvmStatic
        fun lerp(start: Float, stop: Float, amount: Float): Float {
            // 10 to 20 at 0.25 gives 12.5; amounts outside 0..1 extrapolate.
            return (1 - amount) * start + amount * stop
        }

        @JvmStatic
        fun getStringSafely(resId: Int, vararg any: Any?): String? {
            return application.runCatching {
                // Format arguments are applied only when given; any failure is logged and yields
                // null.
                if (any.isNotEmpty()) getString(resId, *any)
                else getString(resId)
            }.onFailure {
                Logger2.logError(it)
            }.getOrNull()
        }

        @JvmStatic
        fun NameResolver.getTextRange(index: Int): ClassId {
            // Builds the id from the qualified name at index and its local-class flag.
            return ClassId.fromString(getQualifiedClassName(index), isLocalClassName(index))
        }

        @JvmStatic
        val scope: CoroutineScope get() {
            // Built on first read from a parentless supervisor job and the main dispatcher, then
            // reused until coroutineScope is cleared.
            return coroutineScope ?: ContextScope(createDefaultHolder() + Dispatchers.Main).also { coroutineScope = it }
        }
    }

    override fun then(bundle: Bundle?): Task<Bundle> {
        // A bundle carrying "google.messenger" maps to a null result; any other bundle, or null,
        // passes through as an already completed task.
        return if (bundle != null && bundle.containsKey("google.messenger")) Tasks.forResult(null)
        else Tasks.forResult(bundle)
    }

    fun reportAdId() {
        // Each call overwrites the stored id with a new random UUID before the event is posted, so
        // subscribers to "got_ad_id" can read it.
        KeyValueStore.put("ad_id", UUID.randomUUID().toString())
        EventBus.getDefault().post(true, "got_ad_id")
    }

    override fun onEvent(event: Event<*>) {}

    override fun evaluate(): Boolean {
        return true
    }

    override fun animators(view: View): Array<Animator> {
        // Fades the view from fully transparent to opaque.
        return arrayOf(ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f))
    }

    override fun release() {}
}
