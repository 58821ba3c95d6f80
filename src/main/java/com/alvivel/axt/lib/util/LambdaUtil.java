package com.alvivel.axt.lib.util;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

import java.util.Comparator;
import java.util.List;

public class LambdaUtil {

    /**
     * map {@code Iterable}
     *
     * @param <T>      the type of the original {@code Iterable}
     * @param <F>      the type of the mapped {@code Iterable}
     * @param iterable the original {@code Iterable}
     * @param function the {@code Function} to transform the original elements
     * @return a {@code List} contains the mapped elements
     */
    public static <T, F> List<F> map(Iterable<T> iterable, Function<T, F> function) {
        // The function runs eagerly when toList is called. The result is a Guava ImmutableList, so
        // it cannot be modified, and a function that returns null throws NullPointerException.
        return FluentIterable.from(iterable).transform(function).toList();
    }

    /**
     * map {@code Iterable} type t to type t
     *
     * @param <T>      the type of the original {@code Iterable}
     * @param iterable the original {@code Iterable}
     * @param function the {@code SameTypeFunction} to transform the original elements
     * @return a {@code List} contains the mapped elements
     */
    public static <T> List<T> map(Iterable<T> iterable, SameTypeFunction<T> function) {
        // The cast selects the Function overload. Without it, the call resolves back to this more
        // specific method and recurses without end.
        return LambdaUtil.map(iterable, (Function<T, T>) function);
    }

    /**
     * Shorthand for a Function whose input and output types are the same.
     */
    public interface SameTypeFunction<T> extends Function<T, T> {
    }

    /**
     * filter {@code Iterable}
     *
     * @param <T>       the type of the {@code Iterable}
     * @param iterable  the original {@code Iterable}
     * @param predicate a predicate which a filtered element must match
     * @return a {@code List} contains the filtered elements
     */
    public static <T> List<T> filter(Iterable<T> iterable, Predicate<T> predicate) {
        return FluentIterable.from(iterable).filter(predicate).toList();
    }

    /**
     * get the first matched element of {@code Iterable}
     *
     * @param <T>       the type of the {@code Iterable}
     * @param iterable  the original {@code Iterable}
     * @param predicate a predicate which the matched element must match
     * @return the first occurrence of element, or null if no such element exists
     */
    public static <T> T firstMatch(Iterable<T> iterable, Predicate<T> predicate) {
        // Guava's firstMatch throws NullPointerException if the matching element is itself null.
        return FluentIterable.from(iterable).firstMatch(predicate).orNull();
    }

    /**
     * get the sum of values of Float {@code List}
     *
     * @param numbers a Float {@code List}
     * @return the sum of values of Float {@code List}
     */
    public static Float sum(List<Float> numbers) {
        // Starts at 0, so an empty list sums to 0. Each element is unboxed, so a null element
        // throws.
        Float sum = Float.valueOf(0);
        for (Float number : numbers) {
            sum += number;
        }
        return sum;
    }

    /**
     * get the average of Float {@code List}
     *
     * @param numbers a Float {@code List}
     * @return the average of Float {@code List}
     */
    public static Float average(List<Float> numbers) {
        // An empty list gives 0/0, which is NaN, unlike the overload below, which returns null.
        return Float.valueOf(LambdaUtil.sum(numbers) / numbers.size());
    }

    /**
     * get average of Float Filed
     *
     * @param objects       a {@code List}
     * @param intFieldFun   num field function
     * @return a Float object (if list is empty the result is null)
     */
    public static <T> Float average(List<T> objects, Function<T, Float> intFieldFun) {
        List<Float> numbers = LambdaUtil.map(objects, intFieldFun);
        // Example: 1, 2 and 4 give 7 / 3.0 = 2.3333333.
        return numbers.size() == 0 ? null : Float.valueOf(LambdaUtil.sum(numbers) / (float)numbers.size());

    }



    /**
     * if any element matches the {@code Predicate} return TRUE
     *
     * @param <T>       the type of the {@code Iterable}
     * @param iterable  the original {@code Iterable}
     * @param predicate a predicate which the matched element must match
     * @return if any element matches the {@code Predicate} return TRUE
     */
    public static <T> boolean anyMatch(Iterable<T> iterable, Predicate<T> predicate) {
        return FluentIterable.from(iterable).anyMatch(predicate);
    }

    /**
     * An empty iterable gives true, while anyMatch gives false for it.
     */
    public static <T> boolean allMatch(Iterable<T> iterable, Predicate<T> predicate) {
        return FluentIterable.from(iterable).allMatch(predicate);
    }

    /**
     * sort by Comparator and return sorted list
     *
     * @param <T>        the type of the {@code Iterable}
     * @param iterable   the original {@code Iterable}
     * @param comparator the Comparator
     * @return sorted list
     */
    public static <T> List<T> toSortedList(Iterable<T> iterable, Comparator<T> comparator) {
        return FluentIterable.from(iterable).toSortedList(comparator);
    }
}
