/*
 * Decodes a binary section into Metadata holding AppInfoTable entries, each pairing a control code
 * with a string joined from two descriptors. decode checks the first byte and hands the bytes to
 * parseAppInfoTable. That method walks a ParsableBitArray through fixed-width header fields, then
 * an outer loop of entries and an inner loop of descriptors, each bounded by a byte length read
 * just before it.
 */
package unnamed;

import androidx.media3.common.Metadata;
import androidx.media3.extractor.metadata.dvbsi.AppInfoTable;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class AppInfoDecoder extends SimpleMetadataDecoder {
    private static Metadata parseAppInfoTable(ParsableBitArray parsableBitArray) {
        parsableBitArray.skipBits(12);
        int length = parsableBitArray.readBits(12);
        // The end is set four bytes short of the declared length, so the last four bytes are never
        // read as entries; e.g. byte position 3 and length 100 give an end of 99.
        int endPosition = parsableBitArray.getBytePosition() + length - 4;
        parsableBitArray.skipBits(44);
        parsableBitArray.skipBytes(parsableBitArray.readBits(12));
        parsableBitArray.skipBits(16);
        ArrayList<Metadata.Entry> list = new ArrayList<>();
        while (parsableBitArray.getBytePosition() < endPosition) {
            parsableBitArray.skipBits(48);
            int controlCode = parsableBitArray.readBits(8);
            parsableBitArray.skipBits(4);
            int loopLength = parsableBitArray.readBits(12);
            int loopEnd = parsableBitArray.getBytePosition() + loopLength;
            String prefix = null;
            String suffix = null;
            // Only the last prefix and the last suffix seen among this entry's descriptors are
            // kept.
            while (parsableBitArray.getBytePosition() < loopEnd) {
                int tag = parsableBitArray.readBits(8);
                int descriptorLength = parsableBitArray.readBits(8);
                int descriptorEnd = parsableBitArray.getBytePosition() + descriptorLength;
                // Descriptors with any other tag are passed over by the jump to descriptorEnd
                // after this branch.
                if (tag == 2) {
                    int protocolId = parsableBitArray.readBits(16);
                    parsableBitArray.skipBits(8);
                    if (protocolId == 3) {
                        // Each pass overwrites prefix with a length-prefixed string, then skips a
                        // counted list of length-prefixed byte runs.
                        while (parsableBitArray.getBytePosition() < descriptorEnd) {
                            prefix = parsableBitArray.readString(parsableBitArray.readBits(8), Charsets.ISO_8859_1);
                            int count = parsableBitArray.readBits(8);
                            for (int i = 0; i < count; i++) {
                                parsableBitArray.skipBytes(parsableBitArray.readBits(8));
                            }
                        }
                    }
                } else if (tag == 21) {
                    suffix = parsableBitArray.readString(descriptorLength, Charsets.ISO_8859_1);
                }
                // positions are counted in bytes, setPosition takes bits
                parsableBitArray.setPosition(descriptorEnd * 8);
            }
            // Jumping to loopEnd realigns the reader even when the descriptors stopped short of
            // the declared loop length.
            parsableBitArray.setPosition(loopEnd * 8);
            // An entry lacking either string is dropped without error.
            if (!(prefix != null && suffix != null)) {
                continue;
            }
            list.add(new AppInfoTable(controlCode, prefix + suffix));
        }
        // Input with no complete entry yields null rather than empty Metadata.
        if (list.isEmpty()) {
            return null;
        }
        return new Metadata(list);
    }

    @Override
    protected Metadata decode(DecoderInputBuffer decoderInputBuffer, ByteBuffer byteBuffer) {
        // get() consumes the first byte, but the bit array below is built over the backing array
        // from index 0 to the limit; any other first byte yields null.
        if (byteBuffer.get() == 116) {
            return parseAppInfoTable(new ParsableBitArray(byteBuffer.array(), byteBuffer.limit()));
        }
        return null;
    }
}
