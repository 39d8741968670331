// Part of the stand-in for the app's own server (see AppServer): POST /chat_stream, a plain
// stand-in for the language model and the speech recognition. The answer is Markdown computed from
// the question; a voice question (audio_path: Base64 MP3) is first "transcribed" into a description
// of the audio received. Each event is BaseResponse<AiChatStream> JSON, Base64-encoded.
package stubserver;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ChatStream {

    /** Deducted from the balance for each answer. */
    public long tokensPerAnswer = 10;
    /** The pause after each event. */
    public long eventDelayMs = 10;
    /** When >= 0, the next streams are cut after this many events (the client sees a failure). */
    public int cutAfter = -1;

    private final Map<String, Integer> questionsByCid = new HashMap<>();
    private final Gson gson = new Gson();

    ChatStream(AppServer server) {
        server.route("/chat_stream", call -> {
            String prompt = call.field("prompt").trim();
            String audio = call.field("audio_path");
            if (prompt.isEmpty() && audio.isEmpty()) throw new AppServer.Refused("Please ask a question");
            if (call.user.is_logout == 1) throw new AppServer.Refused("Please log in again");
            if (call.user.token_num <= 0) throw new AppServer.Refused("Not enough tokens");
            String transcript = audio.isEmpty() ? null : transcribe(audio);
            String question = transcript == null ? prompt : transcript;
            int number = questionsByCid.merge(call.field("cid"), 1, Integer::sum);

            AppServer.Events events = new AppServer.Events();
            events.delayMs = eventDelayMs;
            events.cutAfter = cutAfter;
            if (transcript != null) events.data.add(event(0, "", transcript));
            for (String chunk : chunks(answer(question, number))) events.data.add(event(0, chunk, null));
            events.data.add(event(1, "", null));
            AppServer.User user = call.user;
            events.beforeLast = () -> user.token_num -= tokensPerAnswer;
            return events;
        });
    }

    /** A Markdown answer that quotes the question, counts its words, tables them and shows code. */
    static String answer(String question, int number) {
        String[] words = question.split("[^\\p{L}\\p{N}']+");
        List<String> distinct = new ArrayList<>();
        for (String word : new LinkedHashSet<>(List.of(words))) if (!word.isEmpty()) distinct.add(word);
        distinct.sort((a, b) -> b.length() - a.length());
        int wordCount = 0;
        for (String word : words) if (!word.isEmpty()) wordCount++;

        StringBuilder md = new StringBuilder();
        md.append("You asked:\n\n> ").append(question.replace("\n", "\n> ")).append("\n\n");
        md.append("Your question has ").append(wordCount).append(wordCount == 1 ? " word" : " words")
                .append(" and ").append(question.length()).append(question.length() == 1 ? " character" : " characters");
        md.append(number == 1 ? ". It is the first question of this chat.\n\n" : ". It is question " + number + " of this chat.\n\n");
        if (!distinct.isEmpty()) {
            md.append("| Word | Letters |\n| --- | --- |\n");
            for (String word : distinct.subList(0, Math.min(5, distinct.size()))) {
                md.append("| ").append(word).append(" | ").append(word.length()).append(" |\n");
            }
            md.append("\nThe longest word is **").append(distinct.get(0)).append("**.\n\n");
        }
        md.append("```kotlin\nval question = \"").append(question.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n"))
                .append("\"\nprintln(question.split(\" \").size) // ").append(wordCount).append("\n```\n");
        return md.toString();
    }

    /** The text in pieces of about 24 characters, cut after a space or a line end. */
    static List<String> chunks(String text) {
        List<String> chunks = new ArrayList<>();
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c == ' ' || c == '\n') && i + 1 - start >= 24) {
                chunks.add(text.substring(start, i + 1));
                start = i + 1;
            }
        }
        if (start < text.length()) chunks.add(text.substring(start));
        return chunks;
    }

    /** Describes the MP3 received in words: its length, frames, sample rate and bitrate. */
    static String transcribe(String base64) throws AppServer.Refused {
        byte[] mp3;
        try {
            mp3 = Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            throw new AppServer.Refused("The audio could not be read");
        }
        int frames = 0;
        long samples = 0;
        int sampleRate = 0;
        int pos = 0;
        if (mp3.length >= 10 && mp3[0] == 'I' && mp3[1] == 'D' && mp3[2] == '3') {
            pos = 10 + ((mp3[6] & 0x7f) << 21 | (mp3[7] & 0x7f) << 14 | (mp3[8] & 0x7f) << 7 | (mp3[9] & 0x7f));
        }
        while (pos + 4 <= mp3.length) {
            int[] frame = frame(mp3, pos);
            if (frame == null || pos + frame[0] > mp3.length) {
                pos++;
                continue;
            }
            frames++;
            samples += frame[1];
            sampleRate = frame[2];
            pos += frame[0];
        }
        if (frames == 0) throw new AppServer.Refused("No speech was recognized in the audio");
        double seconds = (double) samples / sampleRate;
        long kbps = Math.round(mp3.length * 8 / seconds / 1000);
        return String.format(Locale.US, "A voice message of %.1f seconds: %d MP3 frames at %d Hz, about %d kbps, %d bytes.",
                seconds, frames, sampleRate, kbps, mp3.length);
    }

    private static final int[] BITRATE_V1 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] BITRATE_V2 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
    private static final int[][] RATES = {{11025, 12000, 8000}, null, {22050, 24000, 16000}, {44100, 48000, 32000}};

    /** The MPEG Layer III frame at pos: {length, samples, sample rate}, or null. */
    private static int[] frame(byte[] b, int pos) {
        int b1 = b[pos + 1] & 0xff, b2 = b[pos + 2] & 0xff;
        if ((b[pos] & 0xff) != 0xff || (b1 & 0xe0) != 0xe0) return null;
        int version = (b1 >> 3) & 3, layer = (b1 >> 1) & 3, bitrate = b2 >> 4, rate = (b2 >> 2) & 3;
        if (version == 1 || layer != 1 || bitrate == 0 || bitrate == 15 || rate == 3) return null;
        int sampleRate = RATES[version][rate];
        int samples = version == 3 ? 1152 : 576;
        int kbps = (version == 3 ? BITRATE_V1 : BITRATE_V2)[bitrate];
        int length = samples / 8 * kbps * 1000 / sampleRate + ((b2 >> 1) & 1);
        return new int[]{length, samples, sampleRate};
    }

    private String event(int isEnd, String data, String audioText) {
        Map<String, Object> stream = new LinkedHashMap<>();
        stream.put("is_end", isEnd);
        stream.put("data", data);
        stream.put("audio_text", audioText);
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("status", 0);
        response.put("data", stream);
        response.put("msg", "success");
        return Base64.getEncoder().encodeToString(gson.toJson(response).getBytes(StandardCharsets.UTF_8));
    }
}
