/*
 * Serializable copy of an ICE candidate so it can be sent and rebuilt: of copies the SDP line,
 * media id and m-line index, and ofIceCandidate builds a new candidate from them.
 */
package com.galvanix.webrtc.api.request;

import java.io.Serializable;

import livekit.org.webrtc.IceCandidate;

public class IceRequest  implements Serializable {
    /**
     * Holds the candidate's SDP line, not a nested candidate.
     */
    private String candidate;
    private int sdpMLineIndex;
    private String sdpMid;

    public static IceRequest of(IceCandidate candidate) {
        IceRequest request = new IceRequest();
        request.candidate = candidate.sdp;
        request.sdpMid = candidate.sdpMid;
        request.sdpMLineIndex = candidate.sdpMLineIndex;
        return request;
    }

    public IceCandidate ofIceCandidate() {
        // Arguments follow the IceCandidate constructor order: media id, m-line index, then SDP
        // line.
        return new IceCandidate(sdpMid, sdpMLineIndex, candidate);
    }

    public String getCandidate() {
        return candidate;
    }

    public int getSdpMLineIndex() {
        return sdpMLineIndex;
    }

    public String getSdpMid() {
        return sdpMid;
    }

    public void setCandidate(String candidate) {
        this.candidate = candidate;
    }

    public void setSdpMLineIndex(int sdpMLineIndex) {
        this.sdpMLineIndex = sdpMLineIndex;
    }

    public void setSdpMid(String sdpMid) {
        this.sdpMid = sdpMid;
    }
}
