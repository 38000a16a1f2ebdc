/*
 * Queues outgoing payloads as chunks and hands them to a writer thread in priority order.
 * sendDataPackage first trims the queue toward 300 entries, then posts the payload to
 * PackageHandler on the worker looper, which calls divideToSubPackages to cut it up and insert
 * each chunk into subDataList. DataSendThread repeatedly calls searchClearPackage, which drops the
 * chunks of pids cancelled through clearDataPackage, and then writeSubDataPackage, which writes
 * the head and removes it. HeartBeatSendThread also appends to subDataList, and every change to
 * the list is made while holding its own lock. start must run before sendDataPackage can queue
 * anything, and stop quits the looper and leaves a clear-buffer packet queued.
 */
package com.lenovo.yidian.client.remote.conntek.receiver;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.lenovo.yidian.client.util.AppLogger;
import com.lenovo.yidian.client.remote.api.util.ArrayGuard;
import com.lenovo.yidian.client.remote.conntek.TvInfo;
import com.android.server.conntech.DMessage;
import com.lenovo.yidian.client.remote.conntek.protocol.PacketUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Singleton that splits outgoing payloads into sub-packages of at most 1400 bytes, keeps them in
 * one priority-ordered queue and lets DataSendThread write them to the socket one at a time.
 * HeartBeatSendThread adds keep-alive packets to the same queue.
 */
public class DataPackageSender implements PackageSender{
    private static final String TAG = "DataPackageSender";
    private DataSendThread sendThread;
    private HeartBeatSendThread heartbeatThread;
    private PackageHandler packetHandler;
    /**
     * Package-private so HeartBeatSendThread can append. insertByPriority keeps chunks in
     * descending priority, with equal priorities in arrival order. sendClearBuffer puts its packet
     * at the head, while heartbeat and clear packets go to the tail. The head is written next.
     */
    LinkedList<SubPackage> subDataList = new LinkedList();
    private Looper looper;
    /**
     * Only reported by isPaused; DataSendThread reads its own flag, set through setPaused.
     */
    private boolean paused;
    /**
     * Set by DataSendThread when a write fails on an open socket and reset by start; written and
     * read on different threads.
     */
    private volatile boolean sendFailed = false;
    private Socket socket;
    Handler uiHandler;
    TvInfo tvInfo;
    private static DataPackageSender instance = null;
    /**
     * Filled by discardPackageByPid and emptied by trimQueue. A pid's entries may appear more than
     * once, and the later removals then find nothing.
     */
    private ArrayList<SubPackage> discardList = new ArrayList();
    private ArrayList<SubPackage> clearedList = new ArrayList();
    /**
     * clearDataPackage stores false, and stopDividePackage turns the value true.
     * searchClearPackage removes queued chunks only for true, and it drops every entry after its
     * pass, so a request still false at that point clears nothing.
     */
    private ConcurrentHashMap<Integer,Boolean> clearFlags = new ConcurrentHashMap<>();
    /**
     * True at creation and after stop, so the next start builds a new worker looper and send
     * thread instead of resuming.
     */
    private boolean needsInit = true;
    private HandlerThread workerThread;

    private DataPackageSender() {
        DMessage.Dprintf(TAG, "DataPackageSender create=====>");
    }
    /**
     * what 0 selects PackageHandler's splitting case, which reads back these three Bundle keys.
     */
    private Message buildMessage(int pid,int priority,byte[] originalData){
        Message msg = new Message();
        msg.what = 0;
        Bundle bundle = new Bundle();
        bundle.putInt("pid", pid);
        bundle.putInt("priority", priority);
        bundle.putByteArray("originalData", originalData);
        msg.setData(bundle);
        return msg;
    }
    public static DataPackageSender getInstance(){
        if(instance == null){
             synchronized (DataPackageSender.class) {
                if(instance == null){
                    instance = new DataPackageSender();
                }
             }
        }

        return instance;
    }
    /**
     * Holds the list lock for the whole insertion, since insertByPriority takes no lock of its
     * own.
     */
    private void enqueueSubPackage(int priority, SubPackage mSubPackageToSend){
        synchronized (subDataList) {
            if(subDataList.size()==0){
                subDataList.add(mSubPackageToSend);
            }else{
                insertByPriority(priority, mSubPackageToSend);
            }
        }

    }
    /**
     * Returns true once a clear request exists for pid and sets its flag true, so
     * searchClearPackage also removes the chunks already queued. For example, after
     * clearDataPackage(7, p) stores false, the next check for pid 7 stores true and returns true.
     */
    private boolean stopDividePackage(int pid){
        boolean isRemove = true;
        if(clearFlags.containsKey(pid)){
            DMessage.Dprintf(TAG, "stopDividePackage===>"+pid);
            clearFlags.remove(pid);
            clearFlags.put(pid, isRemove);
        }else{
            isRemove = false;
        }
        return isRemove;
    }
    /**
     * Marks whole pids for removal: first each pid with a queued entry of lower priority than the
     * incoming one, and only if there is none, each pid with an entry of equal priority. Higher
     * priorities are never marked. With queued priorities [4, 3, 3] and incoming 3, nothing is
     * lower, so the pids of both priority-3 entries are marked.
     */
    private void discardQueueByPriority(int priority){
        synchronized(subDataList){
            boolean isMore = false;
            for (int i = 0; i < subDataList.size(); i++) {
                if(subDataList.get(i)!=null){
                    SubPackage mSubPackage = subDataList.get(i);
                        if(priority<mSubPackage.getPriority()){
                           DMessage.Dprintf(TAG, "discardQueueByPriority priority less===>");

                        }else if(priority>mSubPackage.getPriority()){//如果之前任务优先级小于当前优先级，丢弃之前的任务
                            //cancel previous task
                            DMessage.Dprintf(TAG, "discardQueueByPriority priority more===>");
                            isMore = true;
                            discardPackageByPid(mSubPackage.getPid());

                        }

                }
            }
            if(!isMore){
                for (int i = 0; i < subDataList.size(); i++) {
                    if(subDataList.get(i)!=null){
                        SubPackage mSubPackage = subDataList.get(i);
                            if(priority==mSubPackage.getPriority()){
                                //cancel previous task
                                DMessage.Dprintf(TAG, "discardQueueByPriority priority equal===>");
                                discardPackageByPid(mSubPackage.getPid());
                            }
                    }
                }
            }
        }
    }
    /**
     * Runs on the worker looper thread, and count is the number of 1400-byte chunks rounded up. A
     * 3000-byte payload gives count 3 (1400, 1400, 200), and each chunk carries lastIndex 2 with
     * index 0, 1 or 2. An empty payload yields no chunks.
     */
    final void divideToSubPackages(int pid,int priority,byte[] originalData) throws IOException{
        // split into sub-packages of at most 1400 bytes
        int count = 0;
        if(originalData.length%1400==0){
            count = originalData.length/1400;
        }else{
            count = originalData.length/1400+1;
        }
            DMessage.Dprintf(TAG,
                "divideToSubPackag subPackageCount===>"+count);
        ArrayGuard.check(originalData);
        ByteArrayInputStream mByteArrayInputStream = new ByteArrayInputStream(
                originalData);
        int i = 0;
        // The clear check runs before each chunk, so a clear request stops the chunks not yet
        // queued, and searchClearPackage removes those already queued.
        while(i < count&&!stopDividePackage(pid)){
            byte[] data = new byte[1400];
            // Because count comes from the length, read never returns -1 here, and only the last
            // chunk can be shorter than 1400.
            int len = mByteArrayInputStream.read(data);
            ByteArrayOutputStream mByteArrayOutputStream = new ByteArrayOutputStream();
            mByteArrayOutputStream.write(data, 0, len);
            SubPackage mSubPackageToSend = new SubPackage(pid, priority,count - 1,i, len,
                        mByteArrayOutputStream.toByteArray());
            mByteArrayOutputStream.close();
            enqueueSubPackage(priority, mSubPackageToSend);
            i++;
        }
    }

    /**
     * The caller holds the lock. The chunk goes in before the first entry of strictly lower
     * priority, or is appended if there is none. For example, with queued priorities [5, 3, 3, 1],
     * a new 3 lands at index 3, ahead of the 1.
     */
    private void insertByPriority(int priority,SubPackage mSubPackageToSend) {
        SubPackage mSubPackage;
        int size = subDataList.size();
        boolean isAdd = false;
        for (int i = 0; i < size; i++) {
            mSubPackage = subDataList.get(i);
            if(mSubPackage==null){
                subDataList.add(mSubPackageToSend);
            }else{
                if(priority>mSubPackage.getPriority()){

                    isAdd = true;
                    subDataList.add(i,mSubPackageToSend);
                    break;

                }
            }

        }
        if(!isAdd){
            subDataList.add(mSubPackageToSend);
        }

    }
    /**
     * The caller holds the lock. It only collects this pid's queued entries, and trimQueue removes
     * them.
     */
    private void discardPackageByPid(int pid){
        DMessage.Dprintf(TAG, "discardPackageByPid pid===>"+pid);
        int i = 0;
        int size = subDataList.size();
        while(i<size){
            if(subDataList.get(i)!=null){
                if(pid == subDataList.get(i).getPid()){
                    discardList.add(subDataList.get(i));
                }
            }
             i++;
        }
    }
    /**
     * Removes what discardQueueByPriority marked, then checks the queue size plus the incoming
     * count against the 300 limit again. Trimming ends when nothing was marked, so a queue of
     * higher-priority entries, or a payload of more than 300 chunks, leaves it over the limit.
     */
    private void trimQueue(int priority, int count) {
          discardQueueByPriority(priority);
            int sizeOfCount;
            synchronized (subDataList) {
                if(discardList.size()>0){
                    for(int i=0;i<discardList.size();i++){
                        subDataList.remove(discardList.get(i));
                    }
                }else{
                    return;
                }
                discardList.clear();
                sizeOfCount = subDataList.size()+count;
                DMessage.Dprintf(TAG,
                        "discardPackage mSubDataList.size()+count===>"+sizeOfCount);
            }
            if(sizeOfCount>300){
                trimQueue(priority, count);
            }
    }
    /**
     * clearedList still holds this pid's removed chunks, which share one lastIndex. For a 3-chunk
     * payload (lastIndex 2) with one chunk already written, 2 were removed, and 1 < 2 queues the
     * clear packet. If all 3 were still queued, 2 < 2 fails and nothing is sent.
     */
    private void sendClearPackage(int pid){
        // queue a clear command when fewer sub-packages were removed than the pid consists of
        if(clearedList.size()-1<clearedList.get(0).getLastIndex()){
            // Priority 5, lastIndex -1 and a single data byte, appended at the tail.
            SubPackage clearDataSub = new SubPackage(pid, 5, -1, 0, 1, new byte[]{1});
            subDataList.add(clearDataSub);
            DMessage.Dprintf(TAG,
                        "sendClearPackageToPad sending clear package command=====>");
        }
    }
    /**
     * getLooper blocks until the worker's looper exists, so packetHandler is bound to a running
     * looper before anything is posted. The send thread gets the socket from setSocket before it
     * starts.
     */
    private void startSendThreads(){
            DMessage.Dprintf(TAG, "DataPackageSender resume=====>");
            workerThread = new HandlerThread(
                    "PuterThread");
            workerThread.start();
            looper = workerThread.getLooper();
            packetHandler = new PackageHandler(this, looper);
            sendThread = new DataSendThread(this);
            this.sendThread.setSocket(this.socket);
            this.sendThread.start();
            this.sendThread.setPaused(false);
            this.sendThread.setStopped(false);
    }

    /**
     * Called by DataSendThread before every write. Each pid flagged true loses all of its queued
     * chunks under the list lock and may get a clear packet. Flags added meanwhile by
     * clearDataPackage are tolerated by the ConcurrentHashMap iterator.
     */
    final void searchClearPackage(){
        SubPackage mSubPackage;
        int i = 0;
        Iterator iterator = clearFlags.entrySet().iterator();
        while(iterator.hasNext()){
            Map.Entry pairs = (Map.Entry)iterator.next();
            int pid = (Integer)pairs.getKey();
            boolean clearFlag = (Boolean)pairs.getValue();
            DMessage.Dprintf(TAG, "searchClearPackage clearFlag===>"+clearFlag);
            if(clearFlag){
                synchronized (subDataList) {
                    i = 0;
                    while(i < subDataList.size()){
                        mSubPackage = subDataList.get(i);
                        if(pid == mSubPackage.getPid()){
                            clearedList.add(mSubPackage);
                        }
                        i++;
                    }
                    DMessage.Dprintf(TAG, "searchClearPackage clearedList.size()===>"+clearedList.size());

                    if(clearedList.size()>0){
                        for(int j=0;j<clearedList.size();j++){
                            subDataList.remove(clearedList.get(j));
                        }
                        sendClearPackage(pid);

                        clearedList.clear();
                    }
                }
            }
            iterator.remove();
        }

    }

    /**
     * Only records the request as false; priority is used for logging alone.
     */
    @Override
    public void clearDataPackage(int pid,int priority) {
        DMessage.Dprintf(TAG, "clearDataPackage pid===>"+pid+",priority===>"+priority);
        clearFlags.put(pid,false);
    }
    public void setHandler(Handler pHandler) {
        this.uiHandler = pHandler;
    }

    public void setTvInfo(TvInfo tvInfo) {
        this.tvInfo = tvInfo;
    }

    /**
     * Called in a loop by DataSendThread, and an empty queue costs a 5 ms sleep so the loop does
     * not spin. The head is read under the lock but written outside it, so producers are not
     * blocked during socket I/O. If the write throws, the exception leaves before the removal, so
     * the entry stays queued.
     */
    public void writeSubDataPackage(OutputStream outputStream) throws IOException {
        int size;
        synchronized (subDataList) {
            size = subDataList.size();
        }
        if (size == 0) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return;
        }
        if (size > 0) {
            SubPackage mSubPackage;
            synchronized (subDataList) {
                mSubPackage = subDataList.get(0);
            }
            if (mSubPackage != null) {
                AppLogger.log(this, "writeSubDataPackage");
                outputStream.write(mSubPackage.toBytes());

                if(mSubPackage.getPid()>>24==2){
                }

                DMessage.Dprintf(TAG, "writeSubDataPackage already=====>"+mSubPackage.getPid());

                // The written entry itself goes, not the head: insertByPriority or sendClearBuffer may
                // have put another entry there between the write and this removal.
                synchronized (subDataList) {
                    subDataList.remove(mSubPackage);
                }
            }
        }
    }


    public void setSocket(Socket socket) {
        this.socket = socket;
    }

    public void setSendFailed(boolean sendFailed) {
        this.sendFailed = sendFailed;
    }
    /**
     * Trimming runs on the caller's thread before posting, so it counts this payload's chunks.
     * Before start or after stop, packetHandler or looper is null and the payload is not queued.
     */
    @Override
    public void sendDataPackage(byte[] originalData,int pid,int priority) {
        DMessage.Dprintf(TAG, "sendDataPackage priority===>"+priority);
        DMessage.Dprintf(TAG, "sendDataPackage originalData.length===>"+originalData.length);
        ArrayGuard.check(originalData);
        discardPackage(priority, originalData.length);
        if(packetHandler!=null&&looper!=null){
            Message msg = buildMessage(pid, priority, originalData);
            packetHandler.sendMessage(msg);
        }
        }


    /**
     * A new heartbeat thread replaces the previous one on every call. Threads are built on the
     * first start or the first start after stop(). Otherwise the existing send thread resumes with
     * the current socket, and queued entries below priority 4 are dropped while clear packets (5
     * and 6) stay.
     */
    public void start() {
        DMessage.Dprintf(TAG, "DataPackageSender start=====>");
        // The old heartbeat thread is only flagged, and it ends at its next step, within about a
        // second.
        if (this.heartbeatThread != null)
            this.heartbeatThread.setStopped(true);
        heartbeatThread =  new HeartBeatSendThread(this);
        heartbeatThread.start();
        heartbeatThread.setStopped(false);
        setSendFailed(false);
        if(needsInit){
            this.paused = false;
            this.needsInit = false;
            this.startSendThreads();
        }else{
            this.paused = false;
            if (this.sendThread != null) {
                this.sendThread.setSocket(this.socket);
                this.sendThread.setPaused(false);
            }
            synchronized (subDataList) {
                for(int i=0;i<subDataList.size();i++){
                    SubPackage sub = subDataList.get(i);
                    if(sub!=null&&sub.getPriority()<4){
                        // i-- keeps the index on the entry that slid into the removed slot.
                        subDataList.remove(i--);
                    }
                }
            }
        }
    }
    /**
     * Uses the same rounding as divideToSubPackages, so length 2800 gives 2 chunks. Trimming
     * starts only above 300: for example, 299 queued plus 2 gives 301. The size is read under the
     * lock, but trimQueue locks again for each step.
     */
    public void discardPackage(int priority,int length) {
        DMessage.Dprintf(TAG, "discardPackage priority===>"+priority);
        int count=0;
        if(length%1400==0){
            count = length/1400;
        }else{
            count = length/1400+1;
        }
        int sizeOfCount;
        synchronized (subDataList) {
            sizeOfCount = subDataList.size()+count;
            DMessage.Dprintf(TAG,
                    "discardPackage mSubDataList.size()+count===>"+sizeOfCount);
        }
        if(sizeOfCount>300){
            trimQueue(priority, count);
        }
    }


    public void pause() {
        DMessage.Dprintf(TAG, "DataPackageSender pause=====>");
        this.paused = true;
        if (this.sendThread != null)
            this.sendThread.setPaused(true);
    }

    /**
     * Quitting the looper ends the worker thread and, as Looper.quit does, drops posted payloads
     * not yet split. The queue then holds the clear-buffer packet at its head.
     */
    public void stop() {
        DMessage.Dprintf(TAG, "DataPackageSender stop=====>");
        this.needsInit = true;
        this.paused = false;
        if (this.sendThread != null)
            this.sendThread.setStopped(true);
        if(packetHandler!=null&&looper!=null){
            looper.quit();
            looper = null;
        }
        if (this.heartbeatThread != null)
            this.heartbeatThread.setStopped(true);
        sendClearBuffer();
    }

    /**
     * A send thread that paused itself after an IOException does not change this flag.
     */
    public boolean isPaused() {
        return this.paused;
    }

    /**
     * Empties the queue, builds one complete packet through PacketUtil and inserts it at index 0
     * as one priority-6 chunk, so it is written next. Clearing and inserting take the lock
     * separately, so an entry queued in between ends up behind the packet.
     */
    public void sendClearBuffer() {
        if (subDataList != null) {
            synchronized (subDataList) {
                subDataList.clear();
            }
        }
        DMessage.Eprintf(TAG, "sendClearBufferPackage=====>");
        int dynamicId = PacketUtil.toHighByte(5);

        byte[] packet = PacketUtil.buildPacket(dynamicId, 6,
                5, 6, (byte) 3,
                new byte[]{1}, 1);
        SubPackage subPackage = new SubPackage(PacketUtil.toHighByte(5), 6, 0, 0, packet.length, packet);
        if (subDataList != null) {
            synchronized (subDataList) {
                subDataList.add(0, subPackage);
                DMessage.Eprintf(TAG,
                        "sendClearBufferPackage mSubDataList.size()=====>"+subDataList.size());
            }
        }

    }

    public boolean isSendFailed() {
        return sendFailed;
    }

}
