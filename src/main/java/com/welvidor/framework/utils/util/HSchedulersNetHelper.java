/*
 * Hands out RxJava workers keyed by a string, each backed by its own new thread, so callers can
 * schedule delayed or repeating actions under a key and cancel them later by that key. Both
 * scheduling methods and unsubscribe get their worker from getSchedulersWorker, which reuses a
 * live worker or stores a fresh one. The map is read and written only inside methods synchronized
 * on the instance.
 */
package com.welvidor.framework.utils.util;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/*********************************
 * Schedulers 辅助类，整理 Action 操作
 *********************************/
public class HSchedulersNetHelper {

    /**
     * 单例
     */
    public static volatile HSchedulersNetHelper mInstance;

    /**
     * 维护life
     */
    Map<String,Scheduler.Worker> mMaps = new HashMap<String,Scheduler.Worker>();

    public static HSchedulersNetHelper getInstance(){
        // Double-checked locking; the volatile field lets other threads see the finished instance.
        if(mInstance == null){
            synchronized (HSchedulersNetHelper.class){
                if(mInstance == null){
                    mInstance = new HSchedulersNetHelper();
                }
            }
        }

        return mInstance;
    }

    /** 每次调用都创建一个新线程的 Worker **/
    public static Scheduler.Worker newThreadWorker(){
        return Schedulers.newThread().createWorker();
    }

    /** 按 key 复用 Worker，不存在时新建并保存 **/
    public synchronized Scheduler.Worker getSchedulersWorker(String key){
        Scheduler.Worker worker;
        // An unsubscribed worker counts as missing, so scheduling on a cancelled key starts a new
        // thread and overwrites the old entry.
        if (mMaps.containsKey(key) && !mMaps.get(key).isUnsubscribed()) {
            worker = mMaps.get(key);
        }else {
            worker = HSchedulersNetHelper.newThreadWorker();
            mMaps.put(key,worker);
        }

        return worker;
    }

    public Scheduler.Worker schedule(String key, Action0 action, long delayTime, TimeUnit unit) {
        Scheduler.Worker worker = getSchedulersWorker(key);

        // Actions under one key share one worker and run in sequence on its thread; unsubscribing
        // the key cancels them all.
        worker.schedule(action,delayTime,unit);

        return worker;
    }

    public Scheduler.Worker schedulePeriodically(String key, Action0 action, long initialDelay,
                                                 long period, TimeUnit unit) {
        Scheduler.Worker worker = getSchedulersWorker(key);
        worker.schedulePeriodically(action, initialDelay,
                period, unit);

        return worker;
    }

    /**
     * 线程取消订阅
     */
    public void unsubscribe(String key) {
        // An unknown key gets a new worker stored here. The worker stays mapped after
        // unsubscribing, and later calls with this key replace it with a new worker.
        getSchedulersWorker(key).unsubscribe();
    }
    /**
     * 线程是否已取消订阅
     */
    public synchronized boolean isUnsubscribed(String key) {
        Scheduler.Worker worker = mMaps.get(key);

        // An unknown key reports false here and, unlike unsubscribe, adds no entry.
        return worker != null && worker.isUnsubscribed();
    }

}
