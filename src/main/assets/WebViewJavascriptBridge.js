// Page side of BridgeWebView: native code runs this file when a page has loaded.
(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }
    var SCHEME = 'axtbridge://';
    var sendQueue = [];
    var receiveQueue = [];
    var handlers = {};
    var callbacks = {};
    var uniqueId = 1;
    var defaultHandler = null;
    var frame = document.createElement('iframe');
    frame.style.display = 'none';
    document.documentElement.appendChild(frame);

    function send(message, callback) {
        if (callback) {
            var id = 'js_cb_' + (uniqueId++) + '_' + new Date().getTime();
            callbacks[id] = callback;
            message.callbackId = id;
        }
        sendQueue.push(message);
        frame.src = SCHEME + 'queue/';
    }

    function dispatch(message) {
        if (message.responseId) {
            var callback = callbacks[message.responseId];
            delete callbacks[message.responseId];
            if (callback) {
                callback(message.responseData);
            }
            return;
        }
        var respond = function (data) {
            if (message.callbackId) {
                send({responseId: message.callbackId, responseData: data});
            }
        };
        var handler = message.handlerName ? handlers[message.handlerName] : defaultHandler;
        if (handler) {
            handler(message.data, respond);
        }
    }

    window.WebViewJavascriptBridge = {
        init: function (handler) {
            defaultHandler = handler;
            var waiting = receiveQueue;
            receiveQueue = null;
            for (var i = 0; i < waiting.length; i++) {
                dispatch(waiting[i]);
            }
        },
        send: function (data, callback) {
            send({data: data}, callback);
        },
        registerHandler: function (name, handler) {
            handlers[name] = handler;
        },
        callHandler: function (name, data, callback) {
            send({handlerName: name, data: data}, callback);
        },
        _fetchQueue: function () {
            var json = JSON.stringify(sendQueue);
            sendQueue = [];
            frame.src = SCHEME + 'return/_fetchQueue/' + encodeURIComponent(json);
        },
        _handleMessageFromNative: function (json) {
            var message = JSON.parse(json);
            if (receiveQueue && !message.responseId) {
                receiveQueue.push(message);
            } else {
                dispatch(message);
            }
        }
    };
    var ready = document.createEvent('Events');
    ready.initEvent('WebViewJavascriptBridgeReady');
    ready.bridge = window.WebViewJavascriptBridge;
    document.dispatchEvent(ready);
})();
