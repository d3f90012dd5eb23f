/*
 * Callers hand the observable from register back to unregister with the same tag, and a tag's
 * entry goes once its last subject is removed. PublishSubjects replay nothing, so a post made
 * before anyone subscribes is lost.
 */
package com.talmedor.gaokaotong.utils;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

/**
 * Event bus on RxJava subjects. Each register gives a new subject under its tag; post hands the
 * content to every subject of that tag, on the posting thread.
 */
public class RxBus {

    private static RxBus instance;

    private ConcurrentHashMap<Object, List<Subject>> subjectMapper = new ConcurrentHashMap<>();

    private RxBus() {
    }

    public static synchronized RxBus get() {
        if (instance == null) {
            instance = new RxBus();
        }
        return instance;
    }

    public <T> Observable<T> register(Object tag, Class<T> clazz) {
        List<Subject> subjectList = subjectMapper.get(tag);
        if (subjectList == null) {
            subjectList = new CopyOnWriteArrayList<>();
            // putIfAbsent settles a race between two first registers of one tag: the loser adopts
            // the list already stored, so neither subject is lost.
            List<Subject> old = subjectMapper.putIfAbsent(tag, subjectList);
            if (old != null) {
                subjectList = old;
            }
        }
        Subject<T, T> subject = PublishSubject.create();
        subjectList.add(subject);
        return subject;
    }

    public void unregister(Object tag, Observable<?> observable) {
        List<Subject> subjects = subjectMapper.get(tag);
        if (subjects != null) {
            subjects.remove(observable);
            if (subjects.isEmpty()) {
                subjectMapper.remove(tag);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void post(Object tag, Object content) {
        List<Subject> subjectList = subjectMapper.get(tag);
        if (subjectList != null) {
            // The CopyOnWriteArrayList lets a subscriber register or unregister during this loop,
            // which keeps going over the list as it was when the loop began.
            for (Subject subject : subjectList) {
                subject.onNext(content);
            }
        }
    }
}
