/*
 * Holds a fixed-size header of four numeric fields and moves it to and from a file in big-endian
 * binary through the DataInput and DataOutput streams. read and write use the same field order, so
 * a file produced by write reads back as an equal FileHeader.
 */
package app.player;

import java.util.Objects;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileHeader {
    public final int formatVersion;
    public final int flags;
    public final long timestamp;
    public final long size;

    public FileHeader(long timestamp, int formatVersion, int flags, long size) {
        this.formatVersion = formatVersion;
        this.flags = flags;
        this.timestamp = timestamp;
        this.size = size;
    }

    /**
     * Reads 24 bytes: two 4-byte ints followed by two 8-byte longs; a shorter file throws
     * EOFException. The constructor takes timestamp first, so the values are reordered when passed
     * in.
     */
    public static FileHeader read(File file) throws IOException {
        try (DataInputStream dis = new DataInputStream(new FileInputStream(file))) {
            int formatVersion = dis.readInt();
            int flags = dis.readInt();
            long timestamp = dis.readLong();
            long size = dis.readLong();
            return new FileHeader(timestamp, formatVersion, flags, size);
        }
    }

    public final void write(File file) throws IOException {
        // The old file is deleted first, and the result of delete is ignored, so a file that does
        // not exist is not an error.
        file.delete();
        try (DataOutputStream dos = new DataOutputStream(new FileOutputStream(file))) {
            dos.writeInt(formatVersion);
            dos.writeInt(flags);
            dos.writeLong(timestamp);
            dos.writeLong(size);
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || !(o instanceof FileHeader)) return false;
        FileHeader that = (FileHeader) o;
        // Equality needs all four fields to match, and hashCode mixes the same four, so equal
        // headers hash alike.
        return flags == that.flags
            && timestamp == that.timestamp
            && formatVersion == that.formatVersion
            && size == that.size;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(flags, timestamp, formatVersion, size);
    }
}
