function [valueAtRisk, expectedShortfall, volatility, maxDrawdown, sharpeRatio, riskLevel] = riskAssessment(returns, weights, confidence, horizon, portfolioValue, riskFreeRate, periodsPerYear, lowLimit, highLimit, method)
%RISKASSESSMENT Market risk figures of a portfolio from its historical returns.
%   returns is a periods x assets matrix (a vector is one asset). Missing or empty inputs take
%   defaults: equal weights, confidence 0.95, horizon 1, portfolioValue 1, riskFreeRate 0,
%   periodsPerYear 252, lowLimit 0.02, highLimit 0.05, method 'historical' (or 'parametric').
%   Numeric inputs given as text are read with str2num. With no outputs it prints the figures.

names = {'returns', 'weights', 'confidence', 'horizon', 'portfolioValue', 'riskFreeRate', ...
         'periodsPerYear', 'lowLimit', 'highLimit', 'method'};
defaults = {[], [], 0.95, 1, 1, 0, 252, 0.02, 0.05, 'historical'};
for i = 1:numel(names)
    value = [];
    if i <= nargin
        value = eval(names{i});
    end
    if ischar(value) && ~ischar(defaults{i})
        value = str2num(value);
    end
    if isempty(value)
        value = defaults{i};
    end
    eval([names{i} ' = value;']);
end
if isvector(returns)
    returns = returns(:);
end
if size(returns, 1) < 2
    error('riskAssessment: returns must hold at least two periods');
end
if isempty(weights)
    weights = ones(size(returns, 2), 1) / size(returns, 2);
end
if numel(weights) ~= size(returns, 2)
    error('riskAssessment: weights must hold one value per column of returns');
end
if ~(confidence > 0 && confidence < 1)
    error('riskAssessment: confidence must lie strictly between 0 and 1');
end
if ~any(strcmp(method, {'historical', 'parametric'}))
    error('riskAssessment: method must be ''historical'' or ''parametric''');
end

r = returns * weights(:);
n = numel(r);
mu = mean(r);
s = std(r);
if strcmp(method, 'historical')
    losses = sort(-r, 'descend');
    k = max(1, round((1 - confidence) * n));
    VaR1 = losses(k);
    ES1 = mean(losses(1:k));
else
    z = sqrt(2) * erfinv(2 * confidence - 1);
    VaR1 = z * s - mu;
    ES1 = s * exp(-z^2 / 2) / (sqrt(2 * pi) * (1 - confidence)) - mu;
end
valueAtRisk = VaR1 * sqrt(horizon) * portfolioValue;
expectedShortfall = ES1 * sqrt(horizon) * portfolioValue;
volatility = s * sqrt(periodsPerYear);
sharpeRatio = (mu - riskFreeRate) / s * sqrt(periodsPerYear);
wealth = cumprod([1; 1 + r]);
maxDrawdown = max(1 - wealth ./ cummax(wealth));
if valueAtRisk / portfolioValue <= lowLimit
    riskLevel = 'low';
elseif valueAtRisk / portfolioValue > highLimit
    riskLevel = 'high';
else
    riskLevel = 'medium';
end

if nargout == 0
    fprintf('valueAtRisk: %g\nexpectedShortfall: %g\nvolatility: %g\n', valueAtRisk, expectedShortfall, volatility);
    fprintf('maxDrawdown: %g\nsharpeRatio: %g\nriskLevel: %s\n', maxDrawdown, sharpeRatio, riskLevel);
end
end
