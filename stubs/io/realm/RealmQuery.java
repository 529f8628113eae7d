/*
 * Stand-in for Realm, whose native core cannot run on the JVM: an in-memory object store, one per
 * Realm file in the process, that keeps the model objects themselves and queries them by field.
 */
package io.realm;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/**
 * Conditions are joined by AND; or() starts another branch of the current group, so the
 * conditions between two or() calls are all required. A condition on a path through a list
 * holds when it holds for any element.
 */
public class RealmQuery<E extends RealmModel> {

    private final Realm realm;
    private final Supplier<List<E>> source;
    private final Deque<List<List<Predicate<E>>>> groups = new ArrayDeque<>();

    RealmQuery(Realm realm, Supplier<List<E>> source) {
        this.realm = realm;
        this.source = source;
        groups.push(newGroup());
    }

    public RealmQuery<E> equalTo(String fieldName, Object value) {
        return condition(fieldName, stored -> same(stored, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Object value) {
        return condition(fieldName, stored -> !same(stored, value));
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        return condition(fieldName, stored -> stored instanceof String && (casing == Case.INSENSITIVE
                ? ((String) stored).toLowerCase().contains(value.toLowerCase())
                : ((String) stored).contains(value)));
    }

    public RealmQuery<E> isNull(String fieldName) {
        return condition(fieldName, Objects::isNull);
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        return condition(fieldName, Objects::nonNull);
    }

    public RealmQuery<E> isEmpty(String fieldName) {
        return condition(fieldName, stored -> stored != null && length(stored) == 0);
    }

    public RealmQuery<E> isNotEmpty(String fieldName) {
        return condition(fieldName, stored -> stored != null && length(stored) > 0);
    }

    public RealmQuery<E> greaterThan(String fieldName, long value) {
        return condition(fieldName, stored -> stored != null && compare(stored, value) > 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, Object value) {
        return condition(fieldName, stored -> stored != null && compare(stored, value) >= 0);
    }

    public RealmQuery<E> between(String fieldName, long from, long to) {
        return condition(fieldName, stored -> stored != null && compare(stored, from) >= 0 && compare(stored, to) <= 0);
    }

    public RealmQuery<E> or() {
        groups.peek().add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> beginGroup() {
        groups.push(newGroup());
        return this;
    }

    public RealmQuery<E> endGroup() {
        return add(matcher(groups.pop()));
    }

    public E findFirst() {
        List<E> found = find();
        return found.isEmpty() ? null : found.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, find());
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        return findAll().sort(fieldName, sortOrder);
    }

    public RealmResults<E> findAllSorted(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return findAll().sort(fieldName1, sortOrder1, fieldName2, sortOrder2);
    }

    public long count() {
        return find().size();
    }

    /**
     * Finding never checks whether the Realm has been closed since where() was called, unlike
     * Realm, which throws IllegalStateException on a closed instance.
     */
    private List<E> find() {
        Predicate<E> matcher = matcher(groups.getLast());
        return source.get().stream().filter(matcher).collect(Collectors.toList());
    }

    private RealmQuery<E> condition(String fieldName, Predicate<Object> test) {
        return add(object -> RealmStore.values(object, fieldName).stream().anyMatch(test));
    }

    private RealmQuery<E> add(Predicate<E> predicate) {
        List<List<Predicate<E>>> group = groups.peek();
        group.get(group.size() - 1).add(predicate);
        return this;
    }

    private static <E> List<List<Predicate<E>>> newGroup() {
        List<List<Predicate<E>>> group = new ArrayList<>();
        group.add(new ArrayList<>());
        return group;
    }

    private static <E> Predicate<E> matcher(List<List<Predicate<E>>> group) {
        return object -> group.stream().anyMatch(branch -> branch.stream().allMatch(predicate -> predicate.test(object)));
    }

    private static boolean same(Object stored, Object value) {
        if (stored instanceof Number && value instanceof Number) {
            // Numbers are compared through longValue, so a stored 1.9 equals 1 here. Realm instead
            // compares float and double fields by their actual value. compare() below truncates
            // the same way.
            return ((Number) stored).longValue() == ((Number) value).longValue();
        }
        return Objects.equals(stored, value);
    }

    @SuppressWarnings("unchecked")
    static int compare(Object stored, Object value) {
        if (stored instanceof Number && value instanceof Number) {
            return Long.compare(((Number) stored).longValue(), ((Number) value).longValue());
        }
        return ((Comparable<Object>) stored).compareTo(value);
    }

    private static int length(Object stored) {
        return stored instanceof String ? ((String) stored).length() : ((List<?>) stored).size();
    }
}
