// Part of the stand-in game server (the game's own server is not rebuilt here): an error reply,
// sent as HTTP status with {"meta": {"code", "message", "landlordErrorCode"}}.
package server;

class GameError extends RuntimeException {
    final int status;
    final String code;

    GameError(int status, String code, String message) {
        super(message);
        this.status = status;
        this.code = code;
    }
}
