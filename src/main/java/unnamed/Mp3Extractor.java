/*
 * Recognises a stream by skipping leading tagged headers and then requiring a run of sync frames.
 * On read it passes the input in fixed-size chunks to the seeker object, which does the parsing.
 * init wires the seeker to the output and publishes the tracks and a seek map. read prepares the
 * seeker on its first call after construction or a seek, and seek clears that flag and resets the
 * seeker.
 */
package unnamed;

import androidx.media3.datasource.AssetDataSource;
import androidx.media3.datasource.ContentDataSource;
import androidx.media3.datasource.FileDataSource;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.datasource.RawResourceDataSource;
import androidx.media3.datasource.UdpDataSource;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.util.List;

public final class Mp3Extractor implements Extractor2 {
    public static final ExtractorsFactory2 FACTORY = new Mp3ExtractorsFactory();
    /**
     * Records only whether seeker.prepare has run since construction or the last seek.
     */
    private boolean seekMapSent;
    private final IdScratchState seeker = new IdScratchState();
    /**
     * Capacity matches the chunk size requested in read, so one read cannot overrun it.
     */
    private final ParsableByteArray sampleBuffer = new ParsableByteArray(2786);

    public static Extractor2[] getExtractors() {
        return new Extractor2[]{new Mp3Extractor()};
    }

    @Override
    public void init(ExtractorOutput extractorOutput) {
        this.seeker.init(extractorOutput, new PayloadReader.ByteRange(0, 1));
        extractorOutput.endTracks();
        extractorOutput.seekMap(new SeekInfo.SeekPoint(-9223372036854775807L));
    }

    @Override
    public List getUnwrappedExtractors() {
        return ExtractorUtil.getUnwrappedExtractors(this);
    }

    @Override
    public Extractor2 unwrap() {
        return ExtractorUtil.unwrap(this);
    }

    @Override
    public boolean sniff(ExtractorInput extractorInput) throws AssetDataSource.AssetDataSourceException,
            ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException,
            HttpDataSource.HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException,
            UdpDataSource.UdpDataSourceException, EOFException, InterruptedIOException {
        ParsableByteArray parsableByteArray = new ParsableByteArray(10);
        int startPosition = 0;
        // skip any leading ID3 tags
        while (true) {
            // Ten bytes are peeked: three are compared with the constant, three are skipped, and
            // four are read as a synchsafe size.
            extractorInput.peekFully(parsableByteArray.getData(), 0, 10);
            parsableByteArray.setPosition(0);
            if (parsableByteArray.readUnsignedInt24() != 4801587) {
                break;
            }
            parsableByteArray.skipBytes(3);
            int readSynchSafeInt = parsableByteArray.readSynchSafeInt();
            // Each header adds its 10 bytes plus its size, e.g. a size of 100 moves startPosition
            // on by 110; the peek already covered the 10 bytes, so only the size is advanced.
            startPosition += 10 + readSynchSafeInt;
            extractorInput.advancePeekPosition(readSynchSafeInt);
        }
        extractorInput.resetPeekPosition();
        extractorInput.advancePeekPosition(startPosition);
        int validFrames = 0;
        int position = startPosition;
        // look for consecutive sync frames within the first 8192 bytes
        while (true) {
            extractorInput.peekFully(parsableByteArray.getData(), 0, 6);
            parsableByteArray.setPosition(0);
            if (parsableByteArray.readUnsignedShort() != 2935) {
                extractorInput.resetPeekPosition();
                position++;
                // Gives up after 8192 failed offsets past startPosition; position is absolute, so
                // advancing by it from a reset peek lands on the next byte.
                if (position - startPosition >= 8192) {
                    return false;
                }
                extractorInput.advancePeekPosition(position);
                // A mismatch restarts the count, so the four matches must be consecutive frames.
                validFrames = 0;
            } else {
                validFrames++;
                if (validFrames >= 4) {
                    return true;
                }
                // The frame size comes from the six peeked bytes; -1 rejects the stream.
                int parseSynchSafeInt = Id3Util.parseSynchSafeInt(parsableByteArray.getData());
                if (parseSynchSafeInt == -1) {
                    return false;
                }
                // Six bytes were already peeked, so e.g. a size of 1536 advances 1530 to reach the
                // next frame.
                extractorInput.advancePeekPosition(parseSynchSafeInt - 6);
            }
        }
    }

    @Override
    public int read(ExtractorInput extractorInput, PositionHolder positionHolder) throws AssetDataSource.AssetDataSourceException,
            ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException,
            HttpDataSource.HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException,
            UdpDataSource.UdpDataSourceException, EOFException, InterruptedIOException {
        int read = extractorInput.read(this.sampleBuffer.getData(), 0, 2786);
        if (read == -1) {
            return -1;
        }
        this.sampleBuffer.setPosition(0);
        // The limit keeps stale bytes from an earlier, longer chunk out of consume.
        this.sampleBuffer.setLimit(read);
        if (!this.seekMapSent) {
            this.seeker.prepare(0L, 4);
            this.seekMapSent = true;
        }
        this.seeker.consume(this.sampleBuffer);
        return 0;
    }

    @Override
    public void seek(long position, long timeUs) {
        // The next read prepares the reset seeker again; position and timeUs are ignored.
        this.seekMapSent = false;
        this.seeker.reset();
    }

    @Override
    public void release() {
    }
}
