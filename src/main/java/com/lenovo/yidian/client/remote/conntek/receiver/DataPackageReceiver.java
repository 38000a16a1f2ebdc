/*
 * Reassembles framed packets arriving on a socket into complete messages and passes them on,
 * through one shared receiver that owns three worker threads. ReceiveThread calls
 * readSubDataPackage, which reads a five-int header and its payload and then routes it. Whole
 * packets and finished in-memory sequences go onto packageQueue, which ProcessThread drains to
 * CallbackDispatcher.dispatchFrame. Sequences over 14000 bytes are instead appended to a file on
 * external storage and announced by file name. Each header also hands its seqId to HeartBeatThread
 * as proof of life, so start() must run before any read, and stop() ends all three threads and
 * drops buffered data.
 */
package com.lenovo.yidian.client.remote.conntek.receiver;

import android.os.Environment;
import android.os.Handler;

import com.lenovo.yidian.client.remote.conntek.CallbackDispatcher;
import com.lenovo.yidian.client.remote.conntek.TvInfo;
import com.android.server.conntech.DMessage;
import com.lenovo.yidian.client.remote.conntek.protocol.PacketUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

public class DataPackageReceiver {

    private static DataPackageReceiver instance;
    private ReceiveThread receiveThread;
    private ProcessThread processThread;
    private HeartBeatThread heartBeatThread;
    private Socket socket;
    private boolean paused;
    private boolean stopped;
    /**
     * Size of the read buffer, and also the largest final sub package that readOriginalData
     * accepts: twice the 1400-byte sub package length.
     */
    public final int maxPackageSize = 2800;
    /**
     * Set when ReceiveThread or the heartbeat timeout gives up on the link. Both check it before
     * raising a failure of their own, and start() clears it. It is volatile because several
     * threads read and write it.
     */
    private volatile boolean socketClosed;
    public boolean receiveEnabled;
    TvInfo tvInfo;

    public static DataPackageReceiver getInstance() {
        if (instance == null) {
            synchronized (DataPackageReceiver.class) {
                if (instance == null) {
                    instance = new DataPackageReceiver();
                }
            }
        }
        return instance;
    }

    /**
     * stopped starts true so that the first start() goes through resumeThreads and creates the
     * receive and process threads.
     */
    private DataPackageReceiver() {
        socketClosed = false;
        receiveEnabled = true;

        DMessage.Dprintf("DataPackageReceiver", "DataPackageReceiver create=====>");
        pendingData = new ArrayList<>();
        packageQueue = new LinkedList<>();
        fileNames = new HashMap<>();
        subPackages = new HashMap<>();
        stopped = true;
    }

    /**
     * Builds a file name from the first 12 bytes of a sequence's first payload, passed through
     * PacketUtil.encodeHex. A payload shorter than 12 bytes makes the write throw
     * IndexOutOfBoundsException.
     */
    private String readFileName(byte data[])
            throws IOException {
        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
        bytearrayoutputstream.write(data, 0, 12);
        byte header[] = bytearrayoutputstream.toByteArray();
        bytearrayoutputstream.close();
        return PacketUtil.encodeHex(header);
    }

    /**
     * Drops a sequence the sender abandoned. If pid was being streamed to a file, that file is
     * deleted; otherwise its in-memory sub packages are discarded.
     */
    private void clearIncompleteData(int pid) {
        String fileName = fileNames.get(Integer.valueOf(pid));
        if (fileName == null || "".equals(fileName)) {
            DMessage.Dprintf("DataPackageReceiver",
                    "clearUnCompleteData clear data in clearMediumData=====>");
            flushSubPackages(pid);
            return;
        }
        DMessage.Dprintf("DataPackageReceiver", "clearUnCompleteData delete file from sdcard=====>");
        deleteSdCardFile(fileName);
    }

    /**
     * brotherCount picks the route. A value of 0 means the payload is a whole packet, and -1 means
     * the sequence for pid is abandoned. Any other value means this payload is sub package index
     * of a sequence whose last index equals brotherCount, so brotherCount 2 gives indices 0, 1 and
     * 2.
     */
    private void dispatchSubPackage(int pid, int size, int index, int brotherCount,
                                    byte data[])
            throws IOException {
        if (brotherCount == 0) {
            constructCompletePackage(pid, data);
        } else if (brotherCount == -1) {
            clearIncompleteData(pid);
        } else {
            saveAndProcessData(pid, size, index, brotherCount, data);
        }
    }

    /**
     * Payloads are appended in arrival order, so the rebuilt packet matches the sender's only if
     * sub packages arrive in index order; a repeated index is appended again.
     */
    private void collectSubPackage(int pid, int brotherCount, int index, byte[] data) {
        ArrayList<byte[]> list;
        if (!subPackages.containsKey(pid)) {
            list = new ArrayList<>();
        } else {
            list = subPackages.get(pid);
        }
        list.add(data);
        subPackages.put(Integer.valueOf(pid), list);
        // On the last sub package the list is joined with PacketUtil.concat and queued for
        // ProcessThread. The pid entry is then removed, so a later sequence that reuses the pid
        // starts from an empty list.
        if (index == brotherCount) {
            Iterator<Map.Entry<Integer, ArrayList<byte[]>>> iterator = subPackages.entrySet().iterator();
            do {
                if (!iterator.hasNext()) {
                    break;
                }
                Map.Entry<Integer, ArrayList<byte[]>> entry = iterator.next();
                if (entry.getKey().intValue() == pid) {
                    byte packet[] = PacketUtil.concat(entry.getValue());
                    packageQueue.add(packet);
                    subPackages.remove(Integer.valueOf(pid));
                    break;
                }
            } while (true);
            return;
        } else {
            return;
        }
    }

    /**
     * The top byte of pid selects the handling. For pid 0x05000010, pid >> 24 is 5, which discards
     * everything queued or half-assembled. A value of 2 is a heartbeat with nothing to dispatch,
     * since its arrival was already counted when the header was read. Any other value queues the
     * payload as it is.
     */
    private void constructCompletePackage(int pid, byte data[]) {
        if (pid >> 24 == 5) {
            if (packageQueue != null) {
                synchronized (packageQueue) {
                    packageQueue.clear();
                }
            }
            if (subPackages != null) {
                synchronized (subPackages) {
                    subPackages.clear();
                }
            }
            DMessage.Eprintf("DataPackageReceiver", "constructCompleteDataPackage receive clear buffer=====>");
        } else if (pid >> 24 == 2) {
            DMessage.Dprintf("DataPackageReceiver", "constructCompleteDataPackage a heart beat=====>");
        } else {

            packageQueue.add(data);
            DMessage.Dprintf("DataPackageReceiver", "constructCompleteDataPackage receive a little package=====>");

        }
    }


    /**
     * Appends length bytes to the end of the named file, creating the file first if needed, so
     * successive sub packages build it in arrival order. Nothing is written unless the storage
     * state is mounted, and open or write failures are only logged, so that payload is lost.
     */
    private void saveToSdCard(String fileName, byte data[], int length) {
        String stateString = Environment.getExternalStorageState();
        if (stateString.equals("mounted")) {
            DMessage.Dprintf("DataPackageReceiver", "saveToSDCard fileName===>" + fileName);
            File file = new File(Environment.getExternalStorageDirectory(), fileName);
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    DMessage.Eprintf("DataPackageReceiver", "saveToSDCard createNewFile fail=====>");
                }
            }
            try {
                RandomAccessFile randomaccessfile = new RandomAccessFile(file, "rw");
                randomaccessfile.seek(randomaccessfile.length());
                randomaccessfile.write(data, 0, length);
                randomaccessfile.close();
            } catch (FileNotFoundException e) {
                DMessage.Eprintf("DataPackageReceiver", "saveToSDCard encount FileNotFoundException=====>");
            } catch (IOException e) {
                DMessage.Eprintf("DataPackageReceiver", "saveToSDCard encount IOException fail=====>");
            }
        }
    }

    private boolean deleteSdCardFile(String fileName) {
        File file = new File(Environment.getExternalStorageDirectory(), fileName);
        boolean flag = false;
        if (file != null) {
            flag = false;
            if (file.exists()) {
                flag = false;
                if (!file.isDirectory()) {
                    flag = file.delete();
                }
            }
        }
        return flag;
    }

    /**
     * Reads exactly one payload whose length comes from the header. Under 1400 bytes, the whole
     * size is read; a last sub package reads what remains after index full 1400-byte parts; any
     * other sub package reads 1400. Example: size 3000 with brotherCount 2 reads 1400, then 1400,
     * then 3000 - 2 * 1400 = 200. A single packet (brotherCount 0, index 0) counts as last, so
     * size 2000 reads 2000 and size 3000 throws.
     */
    private byte[] readOriginalData(DataInputStream datainputstream, int pid,
                                    int size, int brotherCount, int index)
            throws IOException {
        int total = 0;
        byte buffer[] = new byte[maxPackageSize];
        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
        DMessage.Dprintf("DataPackageReceiver", "readOriginalData size===>" + size);
        if (size < 1400) {
            total = Math.max(size, 0);
            datainputstream.readFully(buffer, 0, total);
            DMessage.Dprintf("DataPackageReceiver", "readOriginalData size < ConnTeckConstant.SUB_PACKAGE_SIZE=====>");
        } else if (index == brotherCount) {
            int remaining = size - 1400 * index;
            // Protects the fixed 2800-byte buffer. A larger remainder ends the read with an
            // IOException, which ReceiveThread handles as a broken link.
            if (remaining > maxPackageSize) {
                throw new IOException("invalid sub package length: " + remaining);
            }
            total = Math.max(remaining, 0);
            datainputstream.readFully(buffer, 0, total);
            DMessage.Dprintf("DataPackageReceiver", "readOriginalData size > ConnTeckConstant.SUB_PACKAGE_SIZE is full=====>");
        } else {
            int readBytes = 1400;
            datainputstream.readFully(buffer, 0, readBytes);
            DMessage.Dprintf("DataPackageReceiver", "readOriginalData size > ConnTeckConstant.SUB_PACKAGE_SIZE not full=====>");
            total = readBytes;
        }
        bytearrayoutputstream.write(buffer, 0, total);
        return bytearrayoutputstream.toByteArray();
    }

    /**
     * Removes whatever was collected for pid, so an abandoned sequence leaves nothing behind for a
     * later sequence with the same pid.
     */
    private void flushSubPackages(int pid) {
        Iterator<Map.Entry<Integer, ArrayList<byte[]>>> iterator;
        iterator = subPackages.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, ArrayList<byte[]>> entry = iterator.next();
            if (entry.getKey().intValue() == pid) {
                pendingData.addAll(entry.getValue());
                DMessage.Dprintf("DataPackageReceiver", "saveAndProcessData save data pid===>" + pid);
            }
        }
        subPackages.remove(Integer.valueOf(pid));

        pendingData.clear();

    }

    private void saveAndProcessData(int pid, int size, int index, int brotherCount,
                                    byte data[])
            throws IOException {
        // Sequences totalling at most 14000 bytes, which is ten full sub packages, are assembled
        // in memory. Larger ones are written to a file part by part and never held whole.
        if (size <= 14000) {
            DMessage.Dprintf("DataPackageReceiver", "saveAndProcessData=====>");
            collectSubPackage(pid, brotherCount, index, data);
        } else {
            String fileName;
            // The file name comes from sub package 0 and is remembered per pid, so later parts of
            // the same sequence append to the same file. That first payload, including the 12 name
            // bytes, is written as well.
            if (index == 0) {
                fileName = readFileName(data);
                fileNames.put(Integer.valueOf(pid), fileName);
            } else {
                fileName = fileNames.get(Integer.valueOf(pid));
            }
            saveToSdCard(fileName, data, data.length);
            // After the last part is written, the file name rather than the data goes to
            // CallbackDispatcher.dispatchFileFrame, and the pid mapping is forgotten.
            if (index == brotherCount) {
                CallbackDispatcher.dispatchFileFrame(fileName);
                DMessage.Dprintf("DataPackageReceiver", "saveAndProcessData save data fileName===>" + fileName);
                fileNames.remove(Integer.valueOf(pid));
            }
        }
    }

    /**
     * Creates new thread objects because a Java Thread cannot be started twice. The receive thread
     * reads from whichever socket is set at this moment.
     */
    private void resumeThreads() {
        DMessage.Dprintf("DataPackageReceiver", "DataPackageReceiver resume=====>");
        processThread = new ProcessThread(this);
        processThread.start();
        processThread.setStopped(false);
        receiveThread = new ReceiveThread(this);
        receiveThread.setSocket(socket);
        receiveThread.start();
        receiveThread.setPaused(false);
        receiveThread.setStopped(false);
    }

    /**
     * Receives MSG_IOException messages from the worker threads. They call it without a null
     * check, so it must be set before a link failure can be reported.
     */
    Handler handler;

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setTvInfo(TvInfo tvInfo) {
        this.tvInfo = tvInfo;
    }


    /**
     * Reads a sub package only when bytes are already buffered, so ReceiveThread's loop never
     * blocks here waiting for a header. The header is five big-endian ints: seqId (used as pid),
     * brotherCount, index, priority and size. priority is only logged.
     */
    public void readSubDataPackage(InputStream inputstream)
            throws IOException {
        int seqId;
        int brotherCount;
        int index;
        int priority;
        int size;
        byte payload[];

        if (inputstream.available() > 0) {

            DataInputStream datainputstream = new DataInputStream(inputstream);
            seqId = datainputstream.readInt();
            // Any seqId other than 0 restarts the heartbeat's idle count. heartBeatThread is null
            // until start() has run.
            heartBeatThread.setReadCount(seqId);

            brotherCount = datainputstream.readInt();
            index = datainputstream.readInt();
            priority = datainputstream.readInt();
            size = datainputstream.readInt();
            DMessage.Dprintf("DataPackageReceiver", "readSubDataPackage pid=>" + seqId + ",seqId=>" + (seqId >> 24)
                    + ",brotherCount=>" + brotherCount
                    + ",index=>" + index + ",priority=>" + priority
                    + ",size=>" + size);

            payload = readOriginalData(datainputstream, seqId, size, brotherCount, index);
            dispatchSubPackage(seqId, size, index, brotherCount, payload);
        }
    }

    public void setSocket(Socket socket) {
        this.socket = socket;
    }

    public void setSocketClosed(boolean enable) {
        socketClosed = enable;
    }

    /**
     * Each call replaces the heartbeat thread, telling any previous one to quit, and clears
     * socketClosed so a new failure can be reported. After stop(), it builds new worker threads.
     * After only pause(), it reuses the running receive thread, points it at the current socket
     * and resumes it.
     */
    public void start() {
        DMessage.Dprintf("DataPackageReceiver", "DataPackageReceiver start=====>");
        if (heartBeatThread != null) {
            heartBeatThread.setStopped(true);
        }
        heartBeatThread = new HeartBeatThread(this);
        heartBeatThread.setStopped(false);
        heartBeatThread.start();
        setSocketClosed(false);
        if (stopped) {
            paused = false;
            stopped = false;
            resumeThreads();
        } else {
            paused = false;
            if (receiveThread != null) {
                receiveThread.setSocket(socket);
                receiveThread.setPaused(false);
            }
        }
    }

    /**
     * Only the receive thread pauses; ProcessThread keeps draining packets that are already
     * queued.
     */
    public void pause() {
        DMessage.Dprintf("DataPackageReceiver", "DataPackageReceiver pause=====>");
        paused = true;
        if (receiveThread != null) {
            receiveThread.setPaused(true);
        }
    }

    /**
     * The threads are only flagged, so each one ends at its next loop check rather than at once.
     * Queued and half-assembled packets are discarded under their own locks.
     */
    public void stop() {
        DMessage.Dprintf("DataPackageReceiver", "DataPackageReceiver stop=====>");
        paused = false;
        stopped = true;
        if (heartBeatThread != null) {
            heartBeatThread.setStopped(true);
        }
        if (processThread != null) {
            processThread.setStopped(true);
        }
        if (receiveThread != null) {
            receiveThread.setStopped(true);
        }
        if (packageQueue != null) {
            synchronized (packageQueue) {
                packageQueue.clear();
            }
        }
        if (subPackages != null) {
            synchronized (subPackages) {
                subPackages.clear();
            }
        }
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isSocketClosed() {
        return socketClosed;
    }

    private ArrayList<byte[]> pendingData;
    /**
     * Complete packets waiting for ProcessThread, oldest first. ProcessThread locks on this list
     * while it reads from it.
     */
    LinkedList<byte[]> packageQueue;
    /**
     * Maps a pid to the file its large sequence is being appended to, from sub package 0 until the
     * last one.
     */
    private HashMap<Integer, String> fileNames;
    private HashMap<Integer, ArrayList<byte[]>> subPackages;


}
